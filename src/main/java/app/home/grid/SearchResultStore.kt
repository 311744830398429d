package app.home.grid

import app.articles.ads.ArticleViewModel
import com.admob.mediation.kotlin.AdData
import com.nornevo.pnn.dto.search.response.SearchSuccess

class SearchResultStore : ArticleViewModel(), c0.a.c.e {

    private var posts = mutableListOf<SearchSuccess>()
    private var ads = mutableListOf<SearchSuccess>()

    /**
     * Callers get a copy, so later adds never change a list already handed out.
     */
    fun getPosts(): List<SearchSuccess> = posts.toList()
    fun getAds(): List<SearchSuccess> = ads.toList()

    fun addPosts(items: List<SearchSuccess>) {
        posts.addAll(items)
        // distinctBy keeps the first item with each postId, so a duplicate never replaces an
        // earlier one.
        posts = posts.distinctBy { it.postId }.toMutableList()
    }

    fun addAds(items: List<SearchSuccess>) {
        ads.addAll(items)
        ads = ads.distinctBy { it.postId }.toMutableList()
    }

    fun buildAdItem(id: String, nativeAd: o.e.b.c.a.z.b, adData: AdData) = SearchSuccess(
        postId = id,
        nativeAd = nativeAd,
        adsData = adData
    )

    /**
     * This differs from buildAdItem only in marking the item with isLocalAdd.
     */
    fun buildSponsoredItem(id: String, nativeAd: o.e.b.c.a.z.b, adData: AdData) = SearchSuccess(
        postId = id,
        isLocalAdd = true,
        nativeAd = nativeAd,
        adsData = adData
    )

    override fun i() = t.a.a.a.y0.m.o1.c.P()
}
