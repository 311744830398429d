/*
 * SearchResultStore holds two lists of SearchSuccess items, articles in posts and ads in ads, and
 * each one is kept free of duplicate postIds. Adding appends the new items, then replaces the list
 * with a de-duplicated copy. The getters return snapshot copies. It also builds ad items from
 * native ads and picks a list or a two-column grid layout from the stored view mode.
 */
package app.home.grid

import app.articles.ads.ArticleViewModel
import com.admob.mediation.kotlin.AdData
import com.nornevo.pnn.dto.search.response.SearchSuccess
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.nativead.NativeAd
import com.nornevo.pnn.widget.CustomGridLayoutManager
import com.nornevo.pnn.widget.CustomLinearLayoutManager
import app.ads.PreferencesDataStoreUtil
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SearchResultStore : ArticleViewModel(), KoinComponent {

    /**
     * addPosts and addAds reassign these lists, so a reference taken earlier does not see later
     * additions.
     */
    var posts = mutableListOf<SearchSuccess>()
    var ads = mutableListOf<SearchSuccess>()

    fun getArticleItems(): List<SearchSuccess> = posts.toList()
    fun getBannerItems(): List<SearchSuccess> = ads.toList()

    /**
     * These "set" methods append rather than replace. Calling them twice with [a] and then [b]
     * leaves [a, b].
     */
    fun setArticleItems(items: List<SearchSuccess>) = addPosts(items)
    fun setBannerItems(items: List<SearchSuccess>) = addAds(items)

    /** The home list's layout by the stored mode (as SearchActivity): a list, or two columns under a full-width banner header. */
    fun getLayoutManager(context: Context): LinearLayoutManager =
        if (PreferencesDataStoreUtil.isListMode()) CustomLinearLayoutManager(context)
        else CustomGridLayoutManager(context, 2).apply { spanSizeLookup = HeaderSpanSizeLookup() }

    fun addPosts(items: List<SearchSuccess>) {
        posts.addAll(items)
        // distinctBy keeps the first item for each postId. Existing [a, b] plus [b', c] with the
        // same postId as b gives [a, b, c], so the older item wins.
        posts = posts.distinctBy { it.postId }.toMutableList()
    }

    fun addAds(items: List<SearchSuccess>) {
        ads.addAll(items)
        ads = ads.distinctBy { it.postId }.toMutableList()
    }

    /**
     * Only postId, nativeAd and adData are set, and every other SearchSuccess field keeps its
     * constructor default.
     */
    fun buildAdItem(id: String, nativeAd: NativeAd, adData: AdData?) = SearchSuccess(
        postId = id,
        nativeAd = nativeAd,
        adData = adData
    )

    /**
     * This differs from buildAdItem only in marking the item with isSuprAD.
     */
    fun buildSponsoredItem(id: String, nativeAd: NativeAd, adData: AdData?) = SearchSuccess(
        postId = id,
        isSuprAD = true,
        nativeAd = nativeAd,
        adData = adData
    )

    /**
     * Koin lookups resolve against the global context instead of a scoped container.
     */
    override fun getKoin() = GlobalContext.get()
}
