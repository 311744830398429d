/*
 * Handles each search response for SearchActivity. On the failure status it shows the message and
 * steps the activity's current page back. On success it appends the new results to the view
 * model's history, drops results whose post id is already present, and stores the merged list. It
 * then switches between the result list and the no-results label and submits the list to the
 * adapter. Whatever the status, it finally dismisses the loading indicator and stops the refresh
 * spinner.
 */
package app.search.view.observer;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdLoaderHelper;
import app.search.viewmodel.SearchHistory;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.search.response.SearchDto;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.main.search.view.SearchActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultObserver implements Observer<Resource<SearchDto>> {
    public final SearchActivity activity;

    @Override
    public void onChanged(Resource<SearchDto> resource) {
        // Branches on the status's ordinal: 1 is the failure path and 0 the data path. Any other
        // ordinal goes straight to the shared steps at the end.
        switch (resource.getStatus().ordinal()) {
            case 1:
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
                // The page that failed is asked for again by the next scroll to the bottom.
                activity.currentPage -= 1;
                break;
            case 0:
                SearchDto data = resource.getData();
                // A success with no data or a null list changes nothing here, though the shared
                // steps at the end still run.
                List<SearchSuccess> successes = data != null ? data.getSuccess() : null;
                if (successes != null) {
                    SearchHistory searchHistory = this.activity.getSearchViewModel();
                    Intrinsics.checkNotNullParameter(successes, "list");

                    // New results are added to the end of a copy of the stored history, so paging
                    // builds up the list and the list the adapter holds stays as it was.
                    List<SearchSuccess> history = new ArrayList<>(searchHistory.getHistory());
                    history.addAll(successes);
                    // keep only the first result for each post id
                    HashSet<Object> postIds = new HashSet<>();
                    ArrayList<SearchSuccess> distinctHistory = new ArrayList<>();

                    for (SearchSuccess element : history) {
                        Object postId = element.getPostId();
                        // add returns false for an id already seen, so the first entry wins. For
                        // example, history [A(1), B(2)] plus results [B2(2), C(3)] gives [A, B,
                        // C]; the new B2 is dropped even if its content differs.
                        if (postIds.add(postId)) {
                            distinctHistory.add(element);
                        }
                    }
                    // A fresh mutable copy is stored, so the list submitted below is a different
                    // instance from the adapter's current one and gets diffed.
                    searchHistory.setHistory(CollectionsKt.toMutableList(distinctHistory));
                    // Only an empty merged history hides the list. An empty first page shows the
                    // no-results label, while an empty later page leaves the earlier results on
                    // screen.
                    if (this.activity.getSearchViewModel().getHistory().size() == 0) {
                        TextView noRelatedArticlesLabel = (TextView) this.activity.findViewCached(R.id.noRelatedArticlesLabel);
                        Intrinsics.checkNotNullExpressionValue(noRelatedArticlesLabel, "noRelatedArticlesLabel");
                        noRelatedArticlesLabel.setVisibility(View.VISIBLE);
                        SwipeRefreshLayout laySwipe = (SwipeRefreshLayout) this.activity.findViewCached(R.id.laySwipe);
                        Intrinsics.checkNotNullExpressionValue(laySwipe, "laySwipe");
                        laySwipe.setVisibility(View.GONE);
                    } else {
                        SwipeRefreshLayout laySwipe = (SwipeRefreshLayout) this.activity.findViewCached(R.id.laySwipe);
                        Intrinsics.checkNotNullExpressionValue(laySwipe, "laySwipe");
                        laySwipe.setVisibility(View.VISIBLE);
                        TextView noRelatedArticlesLabel = (TextView) this.activity.findViewCached(R.id.noRelatedArticlesLabel);
                        Intrinsics.checkNotNullExpressionValue(noRelatedArticlesLabel, "noRelatedArticlesLabel");
                        noRelatedArticlesLabel.setVisibility(View.GONE);
                    }
                    ListAdapter searchArticleAdapter = this.activity.searchArticleAdapter;
                    if (searchArticleAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchArticleAdapter");
                    }
                    List<SearchSuccess> list = this.activity.getSearchViewModel().getHistory();
                    searchArticleAdapter.submitList(list);
                }
                break;
            default:
                break;
        }


        // Runs after every status, including an unknown one, so a failed or empty response still
        // ends the loading state.
        AdLoaderHelper loaderHelper = AdLoaderHelper.INSTANCE;
        AdLoaderHelper.dismissLoading();

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.activity.findViewCached(R.id.laySwipe);
        Intrinsics.checkNotNullExpressionValue(refreshLayout, "laySwipe");
        refreshLayout.setRefreshing(false);
    }

    public SearchResultObserver(SearchActivity activity) {
        this.activity = activity;
    }

}
