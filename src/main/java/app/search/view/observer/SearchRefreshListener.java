/*
 * On a pull to refresh, searches again for the text now in the search field, passing true to
 * performSearch. It also schedules a check four seconds later that stops the refresh spinner if it
 * is still showing.
 */
package app.search.view.observer;

import android.os.Handler;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.search.view.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for the SearchActivity SwipeRefreshLayout
 */
public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchActivity activity;

    @Override
    public final void onRefresh() {
        EditText editText = (EditText) activity.findViewCached(R.id.searchEditText);
        Intrinsics.checkNotNullExpressionValue(editText, "searchEditText");
        String keyword = editText.getText().toString();
        activity.performSearch(keyword, true);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewCached(R.id.laySwipe);
                Intrinsics.checkNotNullExpressionValue(refreshLayout, "laySwipe");
                if (refreshLayout.isRefreshing()) {
                    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) activity.findViewCached(R.id.laySwipe);
                    Intrinsics.checkNotNullExpressionValue(swipeLayout, "laySwipe");
                    swipeLayout.setRefreshing(false);
                }

            }
        }, 4000L);
    }


    public SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }
}
