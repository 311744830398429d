/*
 * Tests the article detail screen's like, collect and comment counts and the comment screens
 * against the local server, both signed in and signed out. Accounts come from the server's own
 * sign-in flow: call sends raw HTTP requests, token trades a user name for a login code and then a
 * token, and signIn stores the first user's token where the app reads it. Server state is set up
 * through the same API before a screen opens. Requests the app must not make are looked for in the
 * server's request log, which setUp starts afresh.
 */
package com.nornevo.pnn

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.article.detail.textsetting.ChatDialogFragment
import com.google.gson.JsonParser
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.articleDetail.view.ChatActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SocialTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * start() alone would keep a running default-data process, so stopping first forces a new one;
     * its output is redirected onto LOG, which discards the old contents, so the log holds only
     * this test's requests.
     */
    @Before
    fun setUp() {
        StubServer.stop()
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        clearStores()
        stopKoin()
    }

    /**
     * Redirects are not followed, so a GET under /client yields its Location header, the redirect
     * target, instead of a body, while any other request returns its body as text and throws on an
     * error status; a given token goes into Authorization unchanged, with no scheme prefix.
     */
    private fun call(method: String, path: String, token: String? = null): String =
        (URL("http://127.0.0.1:${StubServer.PORT}$path").openConnection() as HttpURLConnection).run {
            requestMethod = method
            instanceFollowRedirects = false
            token?.let { setRequestProperty("Authorization", it) }
            if (method == "GET" && path.startsWith("/client")) getHeaderField("Location") else inputStream.reader().readText()
        }

    /** A token of [user] from the server's sign-in page and callback. */
    private fun token(user: String): String {
        // Everything after the first code= in the redirect target is taken as the code; if the
        // target lacks code=, substringAfter returns it whole.
        val code = call("GET", "/client/auth/login?user=$user").substringAfter("code=")
        // The callback answers with JSON that carries the token at data.token.
        return JsonParser.parseString(call("POST", "/api/v5/auth/callback?code=$code")).asJsonObject["data"].asJsonObject["token"].asString
    }

    /** Signs the app in as the first user: stores the token as the login does. */
    private fun signIn(): String = token("u1").also { token ->
        runBlocking { PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.authorizationKey] = token } }
    }

    /**
     * Builds and resumes an article detail screen for postId, passed in the PostId extra.
     */
    private fun open(postId: String) = Robolectric.buildActivity(ArticleDetailActivity::class.java,
        Intent(context, ArticleDetailActivity::class.java).putExtra("PostId", postId)).setup().get()

    /**
     * Waits until the latest toast shows exactly the given string resource.
     */
    private fun toast(text: Int) = waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == context.getString(text) } }

    /**
     * u2's like and the signed-in u1's collect are made on the server before p2 opens. The star
     * must show collected for u1, while u2's like counts toward the total and leaves both like
     * markers false.
     */
    @Test
    fun countsAndTheCollectedStateAreShownOnResume() {
        call("POST", "/api/v4/social/addLike?postId=p2", token("u2"))
        call("POST", "/api/v4/uccu/uf/add/p2", signIn())
        val b = open("p2").viewBinding
        assertEquals(true, waitFor { b.starImg.tag.takeIf { it == true } })
        // Waiting for a non-zero comment count makes sure the counts have arrived before the like
        // count is read.
        assertEquals("9", waitFor { b.chatCountLabel.text.toString().takeIf { it != "0" } })
        assertEquals("41", b.goodCountLabel.text.toString())
        assertEquals(listOf(false, false), listOf(b.goodImg.tag, b.goodCountLabel.tag))
    }

    /**
     * Each tap must flip its state in the view with its own toast: the like adds one to the count
     * and the second tap takes it back, and the collect flips the star's tag.
     */
    @Test
    fun signedInLikeAndCollectToggleWithTheirToasts() {
        signIn()
        val b = open("p3").viewBinding
        waitFor { b.goodCountLabel.text.toString().takeIf { it == "25" } }
        b.goodImg.performClick()
        // The toast is awaited first, then the count wait lets the server's reply reach the label.
        toast(R.string.good)
        assertEquals("26", waitFor { b.goodCountLabel.text.toString().takeIf { it == "26" } })
        assertEquals(true, b.goodImg.tag)
        b.goodImg.performClick()
        toast(R.string.cancel_good)
        assertEquals("25", waitFor { b.goodCountLabel.text.toString().takeIf { it == "25" } })
        assertEquals(false, b.goodImg.tag)
        b.starImg.performClick()
        toast(R.string.collected)
        assertEquals(true, b.starImg.tag)
        b.starImg.performClick()
        toast(R.string.remove_collect)
        assertEquals(false, b.starImg.tag)
    }

    /**
     * Signed out, tapping the star must show the login notice titled for collecting, and its
     * go-login link must open settings with NeedLogin true and close the dialog. The log check
     * shows the collected state is never requested for a signed-out user.
     */
    @Test
    fun signedOutLikeShowsTheLoginNoticeWhichOpensTheLoginSettings() {
        val activity = open("p3")
        // The like count appearing marks the page as loaded before the tap.
        waitFor { activity.viewBinding.goodCountLabel.text.toString().takeIf { it == "25" } }
        activity.viewBinding.starImg.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(context.getString(R.string.article_collect), dialog.findViewById<TextView>(R.id.loginNoticeTitleLabel).text.toString())
        dialog.findViewById<TextView>(R.id.goLoginLabel).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("NeedLogin", false))
        assertFalse(dialog.isShowing)
        assertFalse(StubServer.LOG.readText().contains("uf/hasfaved"))
    }

    /**
     * The quick comments dialog on p9 must hold the five newest comments, newest first from c15,
     * start on the first page and hide numberOneLabel; tapping the dialog's top view must open the
     * full comments screen for p9.
     */
    @Test
    fun quickCommentsShowTheNewestFeaturedAndOpenTheCommentsScreen() {
        val activity = open("p9")
        // articleData is awaited so the tap acts on a loaded article.
        waitFor { activity.articleData }
        activity.viewBinding.messageImg.performClick()
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("ChatDialogFragment") as? ChatDialogFragment }!!
        val pager = waitFor { dialog.view?.findViewById<ViewPager2>(R.id.chatViewPager)?.takeIf { it.adapter!!.itemCount > 0 } }!!
        assertEquals(listOf("p9-c15", "p9-c14", "p9-c13", "p9-c12", "p9-c11"), dialog.chatAdapter!!.differ.currentList.map { it.commentId })
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.numberOneLabel).visibility)
        ((dialog.view as android.view.ViewGroup).getChildAt(0)).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("p9", chat.getStringExtra("PostId"))
    }

    /**
     * Signed in, the comments screen loads ten comments per page, newest first, each with its
     * floor number, and scrolling to the tenth loads the remaining five. An empty message sends
     * nothing, while a real one clears the input and reloads from page one, with the new comment
     * on floor 16 shown as just now.
     */
    @Test
    fun commentsScreenPagesNewestFirstWithFloorsAndSendingReloadsFromPageOne() {
        signIn()
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("PostId", "p9").putExtra("Title", "Noodles")).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        waitFor { chat.comments.takeIf { it.size == 10 } }
        assertEquals("p9-c15", chat.comments.first().commentId)
        waitFor { list.getChildAt(0) }
        assertEquals(context.getString(R.string.floor, "15"), list.getChildAt(0).findViewById<TextView>(R.id.floorLabel).text.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.noMessageImg).visibility)
        // Three seconds of looper time let the smooth scroll finish and the next page load.
        list.smoothScrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { chat.adapter!!.differ.currentList.takeIf { it.size == 15 } }
        assertEquals((15 downTo 1).map { "p9-c$it" }, chat.comments.map { it.commentId })

        val send = chat.findViewById<TextView>(R.id.sendChatLabel)
        send.performClick()
        // An empty input must never reach the server's createComment.
        assertFalse(StubServer.LOG.readText().contains("createComment"))
        chat.findViewById<EditText>(R.id.messageEditText).setText("Great bowls")
        send.performClick()
        assertEquals("", chat.findViewById<EditText>(R.id.messageEditText).text.toString())
        waitFor { chat.adapter!!.differ.currentList.takeIf { it.size == 10 && it[0].content == "Great bowls" } }
        // One more second lets the reloaded list lay out before its first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Great bowls", list.getChildAt(0).findViewById<TextView>(R.id.messageContent).text.toString())
        assertEquals(context.getString(R.string.just_now), list.getChildAt(0).findViewById<TextView>(R.id.messageTime).text.toString())
        assertEquals(context.getString(R.string.floor, "16"), list.getChildAt(0).findViewById<TextView>(R.id.floorLabel).text.toString())
    }

    /**
     * Signed out, sending typed text must show the login notice titled for messages, and its link
     * must ask settings for a login, with no comment created on the server.
     */
    @Test
    fun signedOutSendingAsksForLoginAndSendsNothing() {
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("PostId", "p9").putExtra("Title", "Noodles")).setup().get()
        chat.findViewById<EditText>(R.id.messageEditText).setText("Hello")
        chat.findViewById<TextView>(R.id.sendChatLabel).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(context.getString(R.string.message), dialog.findViewById<TextView>(R.id.loginNoticeTitleLabel).text.toString())
        dialog.findViewById<TextView>(R.id.goLoginLabel).performClick()
        assertTrue(shadowOf(chat).nextStartedActivity.getBooleanExtra("NeedLogin", false))
        assertFalse(StubServer.LOG.readText().contains("createComment"))
    }
}
