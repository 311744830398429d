/*
 * Robolectric tests of ArticleDetailActivity against the stub server. open starts the activity for
 * a post id with an optional comment id. websites waits until the web-post pager and both of its
 * reading fragments exist, and menu opens the article menu and taps an entry by its text. The
 * tests cover web, ptt and video posts, jumping to comments, text settings, the menu and bar
 * actions, and leaving by swipe.
 */
package com.nornevo.pnn

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.article.detail.textsetting.ArticleSettingDialog
import app.article.detail.textsetting.ArticleWebsitesFragment
import app.article.detail.textsetting.PostFragment
import app.article.detail.textsetting.TextSettingDialog
import app.article.detail.textsetting.VideoFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.articleDetail.view.ChatActivity
import java.io.File
import java.lang.reflect.Proxy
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ArticleDetailTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        clearStores()
        stopKoin()
        // start is called again with no data file, the same call as setUp, after the ptt test has
        // started the server with its own file.
        StubServer.start()
    }

    /**
     * PostId and CommentId go in as extras; a null comment id still puts the CommentId key,
     * holding null.
     */
    private fun open(postId: String, commentId: String? = null) = Robolectric.buildActivity(ArticleDetailActivity::class.java,
        Intent(context, ArticleDetailActivity::class.java).putExtra("PostId", postId).putExtra("CommentId", commentId)).setup().get()

    /**
     * Two waits: first until pageAdapter is an ArticleWebsitesFragment, then until its pager view
     * exists and both its easy-read and web-read fragments are added; a null from the first wait
     * makes !! throw.
     */
    private fun ArticleDetailActivity.websites() = waitFor { pageAdapter as? ArticleWebsitesFragment }!!
        .also { f -> waitFor { f.view?.findViewById<ViewPager2>(R.id.articleWebsitesViewPager)?.takeIf { f.easyReadFragment.isAdded && f.webReadFragment.isAdded } } }

    fun scrollToEnd(list: RecyclerView) {
        // Scrolls to the last adapter position, then runs the main looper's clock three seconds
        // ahead so the scroll and any load it sets off can finish.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /** Opens the article menu and taps its entry [label]. */
    private fun menu(activity: ArticleDetailActivity, label: String) {
        activity.viewBinding.articleSettingImg.performClick()
        // The dialog is found by its fragment tag, and its view is cast to a ViewGroup whose
        // children must all be TextViews; first throws if no entry has the given label.
        val menu = waitFor { (activity.supportFragmentManager.findFragmentByTag("ArticleSettingDialog") as? ArticleSettingDialog)?.view as? ViewGroup }!!
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("ArticleSettingDialog")?.takeIf { !it.isAdded } ?: Unit }
    }

    /**
     * lastLoadedUrl is the last string the WebView got through loadUrl, which includes javascript:
     * calls.
     */
    private fun loaded(f: app.article.detail.textsetting.WebViewFragment) = shadowOf(f.webView).lastLoadedUrl

    @Test
    fun webPostShowsItsTitleAndTheTwoReadingPagesInTabs() {
        val activity = open("p1")
        val pages = activity.websites()
        assertEquals("City council approves new park", activity.viewBinding.articleDetailTitleLabel.text.toString())
        // The tab strip is expected as the first child of the websites fragment's root view,
        // listing web mode before easy mode.
        val tabs = (pages.view as android.view.ViewGroup).getChildAt(0) as TabLayout
        assertEquals(listOf(context.getString(R.string.web_mode), context.getString(R.string.easy_mode)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("https://example.com/news/park", loaded(pages.webReadFragment))
        assertEquals("https://example.com/news/park", loaded(pages.easyReadFragment))
        assertEquals(View.VISIBLE, activity.viewBinding.forwardPageImg.visibility)
        assertEquals(View.VISIBLE, activity.viewBinding.articleRefreshImg.visibility)
    }

    @Test
    fun pttPostShowsHeaderBodyAndCommentsAndLoadsTheNextCommentPageAtTheBottom() {
        val data = File("target/data-ptt-comments.json")
        // Builds 25 comments, u1 to u25, for post p4 on top of the stub data file, writes the
        // result to target and restarts the server with that copy.
        val comments = (1..25).joinToString(",") { """{"user": "u$it", "reaction": "NONE", "content": "comment $it", "date": "06/01 10:00"}""" }
        val json = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        json["posts"].asJsonArray.map { it.asJsonObject }.first { it["postId"].asString == "p4" }["ptt"].asJsonObject.add("comments", JsonParser.parseString("[$comments]"))
        data.writeText(json.toString())
        StubServer.start(data.path)
        val activity = open("p4")
        // Waits until the post fragment has its first page of comments; with 25 on the server,
        // that page holds 20.
        val post = waitFor { (activity.pageAdapter as? PostFragment)?.takeIf { it.comments.isNotEmpty() } }!!
        val header = listOf(R.id.pttTitleContent, R.id.pttAuthorContent, R.id.pttBoredContent).map { post.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("[Discussion] Is the new metro line worth it?", "metrofan (Metro Fan)", "Gossiping"), header)
        assertEquals(listOf("TEXT", "IMAGE", "TEXT"), post.pttBodyAdapter.differ.currentList.map { it.type })
        assertEquals(20, post.comments.size)
        assertEquals(View.GONE, activity.viewBinding.articleRefreshImg.visibility)
        // The comment list is expected as the fifth child of the post fragment's root.
        val list = (post.requireView() as android.view.ViewGroup).getChildAt(4) as RecyclerView
        scrollToEnd(list)
        // Reaching the bottom loads the next page: 20 + 5 gives all 25 in order, after which
        // isLastPage is true.
        waitFor { post.pttCommentAdapter.differ.currentList.takeIf { it.size == 25 } }
        assertEquals((1..25).map { "comment $it" }, post.pttCommentAdapter.differ.currentList.map { it.content })
        assertTrue(post.isLastPage)
    }

    @Test
    fun videoPostShowsTheVideoPageWhichSaysWhenThePlayerIsMissing() {
        val activity = open("p8")
        waitFor { activity.pageAdapter as? VideoFragment }!!
        // With no player present, the video page shows the video_failure toast; waitFor polls
        // until a toast exists.
        assertEquals(context.getString(R.string.video_failure), waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(View.GONE, activity.viewBinding.articleSettingImg.visibility)
        activity.viewBinding.articleDetailOrigin.performClick()
        assertEquals("https://example.com/watch?v=abc123", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aCommentIdGoesOnToTheCommentsScreen() {
        val activity = open("p2", "c9")
        // With a comment id, the activity goes straight on to ChatActivity, passing the post id
        // and the post's title.
        val chat = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("p2", chat.getStringExtra("PostId"))
        assertEquals("Election turnout hits record high", chat.getStringExtra("Title"))
    }

    @Test
    fun textSizeGoesToBothPagesAndTheThemeToTheEasyReadingPageOnly() {
        val activity = open("p1")
        val pages = activity.websites()
        menu(activity, "Text settings")
        var dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<TextSettingDialog>().firstOrNull()?.view }!!
        // On the web-mode page (item 0) the paper option is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.paperView).visibility)
        dialog.findViewById<View>(R.id.textSizeMid).performClick()
        // The middle size sets textZoom to 125 on both web views, not only on the one shown.
        assertEquals(listOf(125, 125), listOf(pages.webReadFragment, pages.easyReadFragment).map { it.webView.settings.textZoom })
        activity.supportFragmentManager.fragments.filterIsInstance<TextSettingDialog>().first().dismiss()
        // Waits until the dialog is gone before reopening the menu, so the next lookup finds the
        // new dialog.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<TextSettingDialog>().takeIf { it.isEmpty() } }

        // Item 1 of the pager is easy mode; the settings dialog then names that mode and shows the
        // paper option.
        pages.requireView().findViewById<ViewPager2>(R.id.articleWebsitesViewPager).currentItem = 1
        menu(activity, "Text settings")
        dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<TextSettingDialog>().firstOrNull()?.view }!!
        assertEquals(context.getString(R.string.easy_mode), dialog.findViewById<TextView>(R.id.settingModeLabel).text.toString())
        dialog.findViewById<View>(R.id.paperView).performClick()
        // The paper theme reaches only the easy-read page, as a javascript: URL; the web-read page
        // keeps the post URL, and the activity records sepia.
        assertEquals("javascript:setViewMode('sepia')", loaded(pages.easyReadFragment))
        assertEquals("https://example.com/news/park", loaded(pages.webReadFragment))
        assertEquals("sepia", activity.backgroundColor)
    }

    @Test
    fun menuAndBarButtonsShareCopyOpenReportRateReloadZoomAndGoBack() {
        val activity = open("p1")
        val pages = activity.websites()
        val started = mutableListOf<Intent>()
        // next polls for the next started intent, which Robolectric removes from its queue, so
        // each call checks the intent of the action just taken.
        fun next() = waitFor { shadowOf(activity).nextStartedActivity }!!.also { started.add(it) }
        menu(activity, "Share")
        assertEquals("https://example.com/news/park", next().getStringExtra(Intent.EXTRA_TEXT))
        menu(activity, "Copy link")
        assertEquals("https://example.com/news/park", (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals(context.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
        menu(activity, "Open in browser")
        assertEquals("https://example.com/news/park", next().dataString)
        menu(activity, "Report")
        assertEquals(arrayOf("report@newsapp.example").toList(), next().getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        menu(activity, "Rate the app")
        assertTrue(next().dataString!!.contains("id=com.example.newsapp"))
        activity.viewBinding.shareImg.performClick()
        assertEquals(Intent.ACTION_SEND, next().action)

        activity.viewBinding.articleRefreshImg.performClick()
        assertTrue(activity.viewBinding.articleRefreshImg.animation != null)
        // Refresh starts an animation on its own image and reloads the web-read page once.
        assertEquals(1, shadowOf(pages.webReadFragment.webView).reloadInvocations)
        // the bar's two page buttons zoom both pages in and out (seen on each web view's provider)
        val zooms = mutableListOf<String>()
        listOf(pages.easyReadFragment, pages.webReadFragment).forEach { page ->
            val provider = ReflectionHelpers.getField<Any>(page.webView, "mProvider")
            val type = provider.javaClass.interfaces[0]
            ReflectionHelpers.setField(page.webView, "mProvider", Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                if (method.name.startsWith("zoom")) zooms.add(method.name)
                method.invoke(provider, *(args ?: emptyArray()))
            })
        }
        activity.viewBinding.forwardPageImg.performClick()
        activity.viewBinding.backPageImg.performClick()
        // Forward zooms both pages in and back zooms both out, hence two zoomIn calls and then two
        // zoomOut calls.
        assertEquals(listOf("zoomIn", "zoomIn", "zoomOut", "zoomOut"), zooms)
        activity.viewBinding.articleDetailBackImg.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRightSwipeOnTheWebPageLeavesOnlyWithTheLabSwitchOn() {
        val activity = open("p1")
        val web = activity.websites().webReadFragment.webView
        // A swipe is one ACTION_DOWN at (10, 300) and one ACTION_MOVE at (10 + x, 300 + y);
        // swipe(240f, 0f) moves 240 px right, and swipe(0f, -200f) moves 200 px up.
        fun swipe(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f).forEach { (action, f) ->
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + f * x, 300 + f * y, 0))
        }
        swipe(0f, -200f)
        swipe(240f, 0f)
        // Neither the upward swipe nor the right swipe closes the screen while the lab setting is
        // off.
        assertFalse(activity.isFinishing)
        // Turning on the swipe-right-to-leave key in the application store makes the same right
        // swipe finish the activity.
        runBlocking { PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.isSwipeRightToLeaveTheArticleKey] = true } }
        swipe(240f, 0f)
        assertTrue(activity.isFinishing)
    }
}
