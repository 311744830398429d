package app.search.view.observer;

import androidx.recyclerview.widget.RecyclerView;

import app.search.viewmodel.SearchApiViewModel;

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
            // The page number goes up before the request is sent; SearchResultObserver takes it
            // back down if the request fails, so the next scroll asks for that page again.
            activity.currentPage += 1;
            SearchApiViewModel searchApiViewModel = activity.getHotSearchViewModel();
            String pageNumber = String.valueOf(activity.currentPage);


            // The next page is of the keyword last searched, not of text edited in the field since.
            String keyword = activity.currentKeyword;
            searchApiViewModel.loadSearch(pageNumber, keyword);
        }
    }
}
