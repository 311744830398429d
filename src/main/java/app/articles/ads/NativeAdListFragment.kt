package app.articles.ads

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.ThemeColors
import app.home.grid.SearchResultStore
import app.ui.search.BannerBindingListener
import app.ui.search.BannerClickListener

/**
 * Base of the article list pages: a title tap in the list goes to bindTitle (bindArticleTitle in
 * the home lists), a banner tap to openArticle, pull-to-refresh to reloadArticles and reaching the
 * end of the list to the listener's loadNextPage.
 */
abstract class NativeAdListFragment : AnalyticsFragment(), BannerBindingListener, BannerClickListener {

    var listener: NativeAdListFragment? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The next page is asked for once the list rests at its end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener?.loadNextPage()
            }
        }
    }

    override fun bindBannerText(xPos: Int, viewTitle: TextView) = bindTitle(xPos, viewTitle)

    override fun onBannerClick(id: Int) = openArticle(id)

    open fun bindTitle(position: Int, title: TextView) = bindArticleTitle(position, title)

    open fun bindArticleTitle(position: Int, title: TextView?) {}

    abstract fun showArticles(list: List<com.nornevo.pnn.dto.search.response.SearchSuccess>)

    abstract fun showBanners(list: List<com.nornevo.pnn.dto.search.response.SearchSuccess>)

    abstract fun openArticle(position: Int)

    abstract fun loadNextPage()

    abstract fun reloadArticles()

    open fun releaseResources() {}

    fun setupSwipeRefresh(swipeRefresh: SwipeRefreshLayout) {
        swipeRefresh.setColorSchemeResources(*ThemeColors.swipeColors())
        swipeRefresh.setOnRefreshListener {
            reloadArticles()
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * The native ad for the given list slot. How the app filled the slot (ad unit, mediation) is
     * not in the tree, so no ad is requested.
     */
    fun loadNativeAd(slot: Int, store: SearchResultStore, categoryName: String) {}

    /**
     * The ad banner for the given banner slot; as with loadNativeAd, nothing is requested.
     */
    fun loadBannerAd(slot: Int, store: SearchResultStore, categoryName: String) {}
}
