/*
 * Groups a fragment's root view with its swipe layout and article list; of finds both children by
 * id inside the given view, so it must get the inflated fragment view, and a missing id yields
 * null.
 */
package app.ui.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.nornevo.pnn.R

/**
 * The views of fragment_home_aritcle_list: a swipe layout around the article list.
 */
class PagedFeedBinding(
    @JvmField val root: View,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun of(view: View) = PagedFeedBinding(
            view,
            view.findViewById(R.id.articleLaySwipe),
            view.findViewById(R.id.articleRecyclerView)
        )
    }
}
