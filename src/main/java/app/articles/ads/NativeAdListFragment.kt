package app.articles.ads

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.ThemeColors
import app.home.grid.SearchResultStore
import app.ui.search.BannerBindingListener
import app.ui.search.BannerClickListener
import com.admob.mediation.kotlin.AdData
import com.admob.mediation.kotlin.TrekAdmobAdType
import com.admob.mediation.kotlin.ads.TrekAdmobCustomEventNative
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.nornevo.pnn.dto.search.response.SearchSuccess

/**
 * Base of the article list pages: a title tap in the list goes to bindTitle (bindArticleTitle in
 * the home lists), a banner tap to openArticle, pull-to-refresh to reloadArticles and reaching the
 * end of the list to the listener's loadNextPage.
 */
abstract class NativeAdListFragment : AnalyticsFragment(), BannerBindingListener, BannerClickListener {

    /**
     * The page asked for more at the end of the list; while null, reaching the end loads nothing.
     */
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

    /**
     * Every banner title goes through bindTitle; bindArticleTitle, its default target, does
     * nothing unless overridden.
     */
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
        // The spinner stops when the first page's result arrives (the lists' status observers).
        swipeRefresh.setOnRefreshListener { reloadArticles() }
    }

    /**
     * Asks AdMob for a native ad for the given list slot; the category goes to the Trek custom event
     * as its "Category" extra. A filled ad becomes an ad row at that slot of the store's posts (with
     * the Trek AdData its mapper put in the extras, if any); a failed request leaves the list as is.
     */
    fun loadNativeAd(slot: Int, store: SearchResultStore, categoryName: String) = loadAd(slot, store, categoryName) {
        // The slot is clamped to the list size: an ad for slot 10 in a list of 4 posts is appended
        // at index 4.
        store.posts.add(minOf(slot, store.posts.size), it)
        showArticles(store.getArticleItems())
    }

    /**
     * The same for the ad banner at the given slot of the store's banners.
     */
    fun loadBannerAd(slot: Int, store: SearchResultStore, categoryName: String) = loadAd(slot, store, categoryName) {
        // Clamped the same way: slot 5 with 2 banners goes to index 2.
        store.ads.add(minOf(slot, store.ads.size), it)
        showBanners(store.getBannerItems())
    }

    /**
     * The item id is "ad-" plus the slot, so slot 3 gives "ad-3". Only a SUPR_AD type in the Trek
     * extras makes a sponsored item; a missing AdData makes a plain ad item.
     */
    private fun loadAd(slot: Int, store: SearchResultStore, categoryName: String, place: (SearchSuccess) -> Unit) {
        // A detached fragment requests no ad.
        val context = context ?: return
        AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { nativeAd ->
                val adData = nativeAd.extras.getSerializable("AdData") as AdData?
                place(if (adData?.adType == TrekAdmobAdType.SUPR_AD.value) store.buildSponsoredItem("ad-$slot", nativeAd, adData)
                      else store.buildAdItem("ad-$slot", nativeAd, adData))
            }
            .build()
            .loadAd(AdRequest.Builder().addCustomEventExtrasBundle(TrekAdmobCustomEventNative::class.java,
                Bundle().apply { putString("Category", categoryName) }).build())
    }
}
