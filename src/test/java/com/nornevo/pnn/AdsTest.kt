/*
 * Robolectric tests of ads: the banner under an article, an AdMob native ad as a row of the home
 * list, the Trek custom event reporting loads, failures, impressions and clicks to AdMob, and the
 * read report sent for each article. The static switches AdView.setFilled and
 * AdLoader.setFilledNativeAd decide whether a load fills; tests set them before opening a screen,
 * and tearDown resets them. What the app reported to the server is checked in StubServer's log,
 * with logged polling until a line appears.
 */
package com.nornevo.pnn

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.search.holder.SearchItemAdViewHolder
import com.admob.mediation.kotlin.TrekAdmobAdViewBinder
import com.admob.mediation.kotlin.ads.TrekAdmobCustomEventNative
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.ads.nativead.NativeAd
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.home.view.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        clearStores()
        AdView.setFilled(false)
        AdLoader.setFilledNativeAd(null)
        stopKoin()
        // The no-fill test stops the server; starting it again here brings it back for the tests
        // that follow.
        StubServer.start()
    }

    /** An AdMob native ad as the SDK hands it over: its assets, and the extras its mediation adapter set. */
    private class FilledAd(private val headline: String, private val body: String, private val extras: Bundle = Bundle()) : NativeAd() {
        override fun getHeadline() = headline
        override fun getBody() = body
        override fun getIcon() = object : Image() { override fun getDrawable(): Drawable = ColorDrawable(Color.RED) }
        override fun getMediaContent(): MediaContent? = null
        override fun getExtras() = extras
    }

    private fun openArticle(postId: String) = Robolectric.buildActivity(ArticleDetailActivity::class.java,
        Intent(context, ArticleDetailActivity::class.java).putExtra("PostId", postId)).setup().get()

    /** Whether the server logs [text] (after the first [from] characters of its log). */
    private fun logged(text: String, from: Int = 0) = waitFor { StubServer.LOG.readText().drop(from).contains(text).takeIf { it } } == true

    /** The home list of the main screen, once its articles are in. */
    private fun homeList(): Pair<MainActivity, RecyclerView> {
        // Main starts with a single home category, news.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putParcelableArrayListExtra("homeCategories", arrayListOf(CategoryX("News", "news")))).setup().get()
        // Robolectric leaves the window's visibility GONE; the window manager would tell it that it is shown
        ReflectionHelpers.callInstanceMethod<Any>(main.window.decorView.parent, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // Found by walking the view tree; it has to be shown and hold items, so the match is the
        // on-screen list once its articles have loaded.
        val list = waitFor { find(main.window.decorView) { it.id == R.id.articleRecyclerView && it.isShown && (it as RecyclerView).adapter!!.itemCount > 0 } }!!
        return main to list as RecyclerView
    }

    /**
     * A depth-first, pre-order search that returns the first view passing test, or null if none
     * does.
     */
    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /**
     * Holders of the attached children only, in their on-screen order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }

    /** The ad row: the first of the articles, under the banners. */
    private fun adRow(list: RecyclerView) = waitFor { rows(list).getOrNull(1) as? SearchItemAdViewHolder }!!

    @Test
    fun filledBannerIsAddedUnderTheArticle() {
        AdView.setFilled(true)
        val detail = openArticle("p1")
        assertTrue(waitFor { detail.viewBinding.adContainer.getChildAt(0) } is AdView)
    }

    @Test
    fun failedBannerLeavesTheContainerEmptyUnderTheShownArticle() {
        val detail = openArticle("p1")
        // Waits for the article's title, then runs pending main-thread work so the banner's
        // failure has been handled before the container is checked.
        assertNotNull(waitFor { detail.viewBinding.articleDetailTitleLabel.text.toString().takeIf { it.isNotEmpty() } })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, detail.viewBinding.adContainer.childCount)
    }

    @Test
    fun filledNativeAdBecomesTheFirstRowOfTheListWithHeadlineBodyImageAndSponsored() {
        AdLoader.setFilledNativeAd(FilledAd("Ad headline", "Ad body"))
        val (_, list) = homeList()
        val row = adRow(list)
        assertEquals("Ad headline", row.titleLabel.text.toString())
        assertEquals("Ad body", row.contentLabel.text.toString())
        // AdMob ads are labelled Sponsored; a Trek ad shows Trek instead, as a later test checks.
        assertEquals("Sponsored", row.sponsorLabel.text.toString())
        assertNotNull(waitFor { row.icon.drawable })
    }

    @Test
    fun failedNativeAdLeavesOnlyTheArticlesInTheList() {
        val (_, list) = homeList()
        val count = list.adapter!!.itemCount
        // Real time passes, giving the native load time to fail, and then the main looper runs
        // what it posted; the item count must not change.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, list.adapter!!.itemCount)
        assertTrue(rows(list).none { it is SearchItemAdViewHolder })
    }

    @Test
    fun eachArticleReadSendsAReadPostReportToTheTracker() {
        // The log length at the start, so that only reports from these two openings count.
        val from = StubServer.LOG.readText().length
        openArticle("p1")
        openArticle("p2")
        // The report carries the post id, type=POST and the client id the app is configured with.
        assertTrue(logged("trek read report: READ_POST p1 type=POST client=YOUR_DALVOVEL_CLIENT_ID", from))
        assertTrue(logged("trek read report: READ_POST p2 type=POST", from))
    }

    /** What AdMob's side sees of the Trek custom event. */
    private class AdMobSide : CustomEventNativeListener {
        var loaded: UnifiedNativeAdMapper? = null
        var failedCode: Int? = null
        var clicks = 0
        var impressions = 0
        override fun onAdLoaded(mapper: UnifiedNativeAdMapper) { loaded = mapper }
        override fun onAdFailedToLoad(errorCode: Int) { failedCode = errorCode }
        override fun onAdClicked() { clicks++ }
        override fun onAdImpression() { impressions++ }
    }

    /**
     * The server parameter JSON supplies placeUid and clientId; the Category extra, news, reaches
     * the fetch, as the log's category='news' shows.
     */
    private fun requestTrekAd(side: AdMobSide) = TrekAdmobCustomEventNative().requestNativeAd(context, side,
        """{"placeUid":"place-1","clientId":"client-1"}""", object : NativeMediationAdRequest {}, Bundle().apply { putString("Category", "news") })

    @Test
    fun trekCustomEventHandsTheFetchedAdToAdMob() {
        val side = AdMobSide()
        requestTrekAd(side)
        val mapper = waitFor { side.loaded }!!
        // The custom event puts its AdData into the mapper's extras under "AdData"; its
        // unitInstanceId appears in the headline and in the log.
        val unit = mapper.extras.getSerializable("AdData").let { it as com.admob.mediation.kotlin.AdData }.unitInstanceId
        assertEquals("Trek ad $unit", mapper.headline)
        assertEquals("A sponsored pick for news", mapper.body)
        assertTrue(mapper.icon.uri.toString().endsWith("img_icon_hd.png"))
        assertTrue(logged("trek ad fetched: $unit category='news'"))
    }

    @Test
    fun trekAdFetchFailureReportsNoFillToAdMob() {
        StubServer.stop()
        val side = AdMobSide()
        requestTrekAd(side)
        // With the server down, the fetch fails and AdMob receives the failure code instead of an
        // ad.
        assertEquals(3, waitFor { side.failedCode })
    }

    @Test
    fun trekAdInARowReportsItsImpressionAndItsClickOpensTheAdvertiser() {
        val side = AdMobSide()
        requestTrekAd(side)
        val mapper = waitFor { side.loaded }!!
        val adData = mapper.extras.getSerializable("AdData") as com.admob.mediation.kotlin.AdData
        // The next native load in the app returns an ad with the Trek mapper's assets and extras,
        // so the home row renders the Trek ad.
        AdLoader.setFilledNativeAd(FilledAd(mapper.headline, mapper.body, mapper.extras))
        // bound first to a view that never shows: the row's binding after it is the one watched
        val unseen = View(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        TrekAdmobAdViewBinder.bindingAdView(adData, unseen)
        // A click listener on the view shows that the first binding has finished.
        waitFor { unseen.hasOnClickListeners().takeIf { it } }
        val (main, list) = homeList()
        val row = adRow(list)
        assertEquals(adData.title, row.titleLabel.text.toString())
        assertEquals("Trek", row.sponsorLabel.text.toString())
        // Moves the main clock 100 ms past impRefreshMillis so the impression timer fires; the
        // impression is logged with count 1 and reported to AdMob once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(adData.impSetting.impRefreshMillis + 100))
        assertTrue(logged("trek impression: ${adData.unitInstanceId} (1)"))
        assertEquals(1, side.impressions)
        waitFor { row.nativeAdView.hasOnClickListeners().takeIf { it } }
        // The click is logged and reported to AdMob, and main starts the advertiser's
        // url_original.
        row.nativeAdView.performClick()
        assertTrue(logged("trek click: ${adData.unitInstanceId} (1)"))
        assertEquals(1, side.clicks)
        assertEquals(adData.url_original, shadowOf(main).nextStartedActivity.dataString)
    }
}
