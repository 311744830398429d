/*
 * Drives SearchActivity under Robolectric against the stub server. Each test opens the screen,
 * types or taps a keyword, and waits for the result list, hot-search list or empty label to
 * change. It then checks the rows, the page state and the intents a tap starts. Waiting goes
 * through settle, which advances the main looper between checks so that answers posted back and
 * the layout of new rows take effect. setUp and tearDown start the stub server and clear the
 * stores, and tearDown also stops the global Koin context.
 */
package com.nornevo.pnn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.PreferencesDataStoreUtil
import app.search.view.observer.SearchRefreshListener
import app.search.view.observer.SearchScrollListener
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.search.view.SearchActivity
import java.io.File
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * The Robolectric application, used to build intents and to reach the preferences DataStore.
     */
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
        // Tests may stop the server or point it at another data file, so it is restarted on its
        // default data.
        StubServer.start()
    }

    /** waitFor, letting the main looper's clock run on so that pending layout frames are drawn. */
    private fun <T> settle(check: () -> T?) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); check() }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when it is
     * returned.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java, Intent(context, SearchActivity::class.java)).setup().get()

    private fun SearchActivity.results() = findViewById<RecyclerView>(R.id.searchRecyclerView)

    /**
     * Reads only the rows the RecyclerView has laid out, not every adapter item, so after a scroll
     * it shows which rows are on screen; with no rows it gives an empty list.
     */
    private fun SearchActivity.titles(): List<String>? = results().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.articleTitleLabel).text.toString() }
    }

    /**
     * Firing IME_ACTION_SEARCH on the field acts like the keyboard's search key, which is the path
     * that reads the typed text and sends the search.
     */
    private fun SearchActivity.search(key: String) {
        findViewById<EditText>(R.id.searchEditText).setText(key)
        findViewById<EditText>(R.id.searchEditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun hotSearchesAreListedAndTappingOneSearchesIt() {
        val search = open()
        val hot = search.findViewById<RecyclerView>(R.id.hotSearchRecyclerView)
        // The takeIf yields null until five hot-search rows are laid out, so settle keeps waiting
        // until then.
        settle { hot.childCount.takeIf { it == 5 } }
        assertEquals("phone", hot.getChildAt(0).findViewById<TextView>(R.id.hotSearchKeyLabel).text.toString())
        // Tapping a hot keyword fills the field, runs that search and hides the hot-search panel,
        // as the next asserts check.
        hot.getChildAt(0).performClick()
        settle { search.titles()?.takeIf { it.size == 2 } }
        assertEquals("phone", search.findViewById<EditText>(R.id.searchEditText).text.toString())
        assertEquals(listOf("New phone launch: thinner and faster", "Phone battery tips that actually work"), search.titles())
        assertEquals(View.GONE, search.findViewById<View>(R.id.hotSearchLinearLayout).visibility)
        // a second keyword: the rows and the post a tap opens follow it
        search.search("travel")
        val travel = listOf("Weekend travel: three quiet islands", "Travel insurance explained")
        assertEquals(travel, settle { search.titles()?.takeIf { it == travel } })
        search.results().getChildAt(1).performClick()
        // The second travel row carries post id p12, which the tap passes on in the PostId extra.
        assertEquals("p12", shadowOf(search).nextStartedActivity.getStringExtra("PostId"))
    }

    @Test
    fun searchLoadsPagesOf16MergedByPostIdAndATapOpensTheArticle() {
        // Adds 20 posts, m1 to m20, whose titles all contain the keyword and whose publishedDate
        // falls by one as i rises; the edited data goes under target/ and the server is restarted
        // on it.
        val data = JSONObject(File("stubs/server/data.json").readText())
        val posts = data.getJSONArray("posts")
        for (i in 1..20) posts.put(JSONObject().put("postId", "m$i").put("title", "Market report $i").put("ppf", "1")
            .put("publishedDate", 1600000000000L - i).put("url", "https://example.com/m$i"))
        File("target/data-search.json").writeText(data.toString())
        StubServer.start("target/data-search.json")
        val search = open()
        search.search("market report")
        val adapter = search.results().adapter!!
        // Twenty posts match, but the first page holds 16 of them.
        settle { adapter.itemCount.takeIf { it == 16 } }
        assertTrue(search.results().layoutManager is GridLayoutManager)
        search.results().scrollToPosition(15)
        // The list can no longer scroll down once the last of the 16 rows is laid out.
        settle { search.results().canScrollVertically(1).takeIf { !it } }
        // a page that failed is asked for again by the next scroll, of the keyword searched and
        // not of text typed since
        StubServer.stop()
        // An idle scroll state on a fresh listener asks for the next page; with the server down
        // that request fails and currentPage stays at 1.
        SearchScrollListener(search).onScrollStateChanged(search.results(), RecyclerView.SCROLL_STATE_IDLE)
        settle { search.currentPage.takeIf { it == 1 } }
        StubServer.start("target/data-search.json")
        search.findViewById<EditText>(R.id.searchEditText).setText("travel")
        SearchScrollListener(search).onScrollStateChanged(search.results(), RecyclerView.SCROLL_STATE_IDLE)
        // 16 from the first page plus the remaining 4.
        settle { adapter.itemCount.takeIf { it == 20 } }
        search.findViewById<EditText>(R.id.searchEditText).setText("market report")
        assertEquals(2, search.currentPage)
        // Twenty ids in order with no repeats, so merging page 2 by postId did not add the rows of
        // page 1 a second time.
        assertEquals((1..20).map { "m$it" }, search.searchViewModel.history.map { it.postId })
        // the second page shows: the list reaches further down, to its last row
        assertEquals(true, settle { search.results().canScrollVertically(1).takeIf { it } })
        search.results().scrollToPosition(19)
        assertEquals("Market report 20", settle { search.titles()?.lastOrNull()?.takeIf { it == "Market report 20" } })
        // A refresh starts again from page 1: back to 16 items, currentPage 1, and no fragment
        // tagged Loading left behind.
        SearchRefreshListener(search).onRefresh()
        settle { adapter.itemCount.takeIf { it == 16 } }
        assertEquals(1, search.currentPage)
        assertNull(search.supportFragmentManager.findFragmentByTag("Loading"))
        search.results().scrollToPosition(0)
        settle { search.titles()?.firstOrNull() }
        search.results().getChildAt(0).performClick()
        val article = shadowOf(search).nextStartedActivity
        // In grid mode, a tap on the first row (m1) opens ArticleDetailActivity with that post's
        // id.
        assertEquals(ArticleDetailActivity::class.java.name, article.component!!.className)
        assertEquals("m1", article.getStringExtra("PostId"))
    }

    @Test
    fun backClosesWithTheFade() {
        val search = open()
        // The back image finishes the activity with fade_out as the pending transition.
        search.findViewById<ImageView>(R.id.searchBackImg).performClick()
        assertTrue(search.isFinishing)
        assertEquals(R.anim.fade_out, shadowOf(search).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun noMatchShowsTheEmptyLabelAndAnEmptyKeywordSendsNothing() {
        val search = open()
        // Tapping the search action with an empty field sends nothing, so the hot-search panel
        // stays visible.
        search.findViewById<ImageView>(R.id.searchActionImg).performClick()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.hotSearchLinearLayout).visibility)
        search.search("no such words")
        val empty = search.findViewById<View>(R.id.noRelatedArticlesLabel)
        settle { empty.visibility.takeIf { it == View.VISIBLE } }
        assertEquals(View.VISIBLE, empty.visibility)
        // With no match the swipe layout holding the list is hidden while the empty label shows.
        assertEquals(View.GONE, search.findViewById<View>(R.id.laySwipe).visibility)
        // The stub server log holds no request with an empty search parameter.
        assertFalse(StubServer.LOG.readText().contains("search=&"))
    }

    @Test
    fun listModeShowsOneColumnAndAPostMarkedForTheBrowserOpensThere() {
        // Turning on the browsing-mode key before launch makes the screen use list mode.
        runBlocking { PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.isHomePageBrowsingModeKey] = true } }
        val search = open()
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to tell a
        // single column apart from a grid.
        assertTrue(search.results().layoutManager is LinearLayoutManager && search.results().layoutManager !is GridLayoutManager)
        search.search("battery")
        settle { search.titles()?.takeIf { it.size == 1 } }
        search.results().getChildAt(0).performClick()
        val browser = shadowOf(search).nextStartedActivity
        // The only battery match is a post marked for the browser, so the tap starts ACTION_VIEW
        // on its url instead of the article screen.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/tech/battery", browser.dataString)
    }
}
