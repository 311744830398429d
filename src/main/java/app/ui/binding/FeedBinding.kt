package app.ui.binding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views of fragment_aritcle_list, as ArticleListFragment binds them by hand. The swipe layout
 * is also read under its view id, articleLaySwipe.
 */
class FeedBinding(
    @JvmField val root: LinearLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val sideRecyclerView: RecyclerView
) {
    /**
     * This is the same object as swipeRefresh, not a second view, so callers can use either name.
     */
    @JvmField
    val articleLaySwipe = swipeRefresh
}
