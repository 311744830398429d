/*
 * Robolectric tests of CollectArticlesActivity against a freshly started stub server. request
 * sends raw HTTP to that server. signIn runs the login-code-then-callback flow for user u2,
 * collects the given posts with the returned token and stores the token in the profile store,
 * while neverRemind stores the flag that stops the notice. settle polls like waitFor while
 * advancing the main looper 20 ms a round, so layout passes happen between checks.
 */
package com.nornevo.pnn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.PreferencesDataStoreUtil
import app.collect.swipe.CollectArticleSwipeCallback
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.stop() // a fresh server: no collections left from another test
        StubServer.start()
        clearStores()
        // Clears Robolectric's record of shown alert dialogs, so getLatestAlertDialog sees only
        // this test's dialogs.
        ShadowAlertDialog.reset()
    }

    @After
    fun tearDown() {
        clearStores()
        stopKoin()
    }

    private fun request(method: String, path: String, token: String? = null) =
        (URL("http://127.0.0.1:${StubServer.PORT}$path").openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // Redirects are not followed, so the Location header of the login response, which
            // carries the code, can be read.
            instanceFollowRedirects = false
            token?.let { setRequestProperty("Authorization", it) }
        }

    /** Signs u2 in on the server, collects [posts] for them and stores the token as the app does. */
    private fun signIn(vararg posts: String) {
        // The code is everything after code= in the redirect target; the callback answers with
        // JSON whose data.token is the session token.
        val code = request("GET", "/client/auth/login?user=u2").getHeaderField("Location").substringAfter("code=")
        val token = JSONObject(request("POST", "/api/v5/auth/callback?code=$code").inputStream.reader().readText())
            .getJSONObject("data").getString("token")
        // Each add must return 200; the 5 ms pause keeps successive adds apart in time for the
        // newest-first order checked below.
        posts.forEach { assertEquals(200, request("POST", "/api/v4/uccu/uf/add/$it", token).responseCode); Thread.sleep(5) }
        runBlocking { PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.authorizationKey] = token } }
    }

    private fun neverRemind() = runBlocking {
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.isNeverNoticeKey] = true }
    }

    /** waitFor, letting the main looper's clock run on so that pending layout frames are drawn. */
    private fun <T> settle(check: () -> T?) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); check() }

    private fun open() = Robolectric.buildActivity(CollectArticlesActivity::class.java,
        Intent(context, CollectArticlesActivity::class.java)).setup().get()

    /**
     * Only the row views currently attached to the list, not every adapter item.
     */
    private fun CollectArticlesActivity.rows() = findViewById<RecyclerView>(R.id.collectRecyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun CollectArticlesActivity.titles() = rows().map { it.findViewById<TextView>(R.id.articleTitleLabel).text.toString() }

    @Test
    fun noticeShowsUntilNeverRemindIsChosen() {
        open()
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(notice.isShowing)
        notice.findViewById<TextView>(R.id.neverNoticeLabel).performClick()
        assertFalse(notice.isShowing)
        // takeIf turns false into null, so settle keeps polling until the saved flag reads true.
        assertTrue(settle { PreferencesDataStoreUtil.isNeverRemind().takeIf { it } } == true)
        ShadowAlertDialog.reset()
        open()
        // With the flag saved, a second open shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun collectedPostsAreListedNewestFirstAndATapOpensTheArticle() {
        neverRemind()
        signIn("p2", "p8")
        val collect = open()
        settle { collect.titles().takeIf { it.size == 2 } }
        // p2 and then p8 were collected; the list shows p8's title first, newest first.
        assertEquals(listOf("Video: how AI chips are made", "Election turnout hits record high"), collect.titles())
        assertEquals(View.GONE, collect.findViewById<View>(R.id.collectIsEmpty).visibility)
        assertNull(collect.supportFragmentManager.findFragmentByTag("Loading"))
        // Row 1 is p2, so the started ArticleDetailActivity carries PostId p2.
        collect.rows()[1].performClick()
        val article = shadowOf(collect).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, article.component!!.className)
        assertEquals("p2", article.getStringExtra("PostId"))
    }

    @Test
    fun swipingARowLeftRemovesItAndReloads() {
        neverRemind()
        signIn("p2", "p5")
        val collect = open()
        settle { collect.titles().takeIf { it.size == 2 } }
        val list = collect.findViewById<RecyclerView>(R.id.collectRecyclerView)
        // The swipe callback is called directly with LEFT on row 0, the newer p5, which leaves
        // only p2 after the reload.
        CollectArticleSwipeCallback(collect.collectArticlesAdapter).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        settle { collect.titles().takeIf { it.size == 1 } }
        assertEquals(listOf("Election turnout hits record high"), collect.titles())
        assertEquals(context.getString(R.string.remove_collect), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesWithTheFade() {
        neverRemind()
        val collect = open()
        collect.findViewById<ImageView>(R.id.collectArticlesBackImg).performClick()
        assertTrue(collect.isFinishing)
        // The fade is read as the enter animation resource of the pending transition.
        assertEquals(R.anim.fade_out, shadowOf(collect).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun anEmptyCollectionShowsTheLabelAndSignedOutShowsTheError() {
        neverRemind()
        // Signed in with nothing collected, the screen makes the empty label visible.
        signIn()
        val collect = open()
        val empty = collect.findViewById<View>(R.id.collectIsEmpty)
        assertEquals(View.VISIBLE, settle { empty.visibility.takeIf { it == View.VISIBLE } })
        // Clearing the profile store drops the token, so a second open ends in the internet-error
        // toast.
        runBlocking { PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it.clear() } }
        open()
        assertEquals(context.getString(R.string.toast_internet_error), settle { ShadowToast.getTextOfLatestToast() })
    }
}
