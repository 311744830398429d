package app.search.view.observer;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.search.viewmodel.SearchApiViewModel;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.search.view.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * OnScrollListener to monitor the RecyclerView of search results
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The next page is asked for only when scrolling has stopped and the list can't scroll
        // down any further.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && !recyclerView.canScrollVertically(1)) {
            // The page number goes up before the request is sent, so it still counts up if the
            // request fails.
            activity.currentPage += 1;
            SearchApiViewModel searchApiViewModel = activity.getHotSearchViewModel();
            String pageNumber = String.valueOf(activity.currentPage);


            EditText searchEditText = (EditText) activity.findViewCached(R.id.searchEditText);
            Intrinsics.checkNotNullExpressionValue(searchEditText, "searchEditText");
            // The keyword is read again from the field, so text edited since the last search is
            // used for the next page.
            String keyword = searchEditText.getText().toString();
            searchApiViewModel.loadSearch(pageNumber, keyword);
        }
    }
}
