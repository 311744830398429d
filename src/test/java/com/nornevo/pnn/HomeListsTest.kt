/*
 * Drives MainActivity under Robolectric against the local server run by StubServer, and checks the
 * article lists: home tabs, the banner header, paging, pull-to-refresh, grid versus one-column
 * layout, sub-category chips, the load-error toast and read marks. A test may first swap the
 * server's data for moreNews output, which copies the base data file and adds posts and banners.
 * launch then builds the activity with its home categories and any stored categories. Views are
 * found with shown, which walks the window's view tree, and the tests poll with waitFor until
 * lists or pager states reach the expected counts, idling the main looper with settle where a
 * scroll must run.
 */
package com.nornevo.pnn

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.ads.ThemeColors
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.home.view.MainActivity
import java.io.File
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

@RunWith(RobolectricTestRunner::class)
class HomeListsTest {
    /**
     * The Robolectric application of the running test; launch writes its DataStore and builds
     * intents with it, and the assertions read strings and colors from it.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * StubServer.start() with no data file keeps an already running default-data process and
     * otherwise restarts the server on default data, so every test begins on the same data.
     */
    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    /**
     * Restarting with no data file puts the server back on default data after a test that ran it
     * on moreNews output or stopped it; stopKoin clears Koin's global context so it does not carry
     * into the next test's application.
     */
    @After
    fun tearDown() {
        clearStores()
        stopKoin()
        StubServer.start()
    }

    /**
     * When stored is non-null, the categories are written as JSON under categoriesKey before the
     * activity is built, so the app can read them on creation; home always goes in as the
     * homeCategories extra, by default the two tabs News and Tech, and setup() takes the activity
     * through to resumed and visible.
     */
    private fun launch(stored: List<Category>? = null, home: ArrayList<CategoryX> = arrayListOf(CategoryX("News", "news"), CategoryX("Tech", "tech"))): MainActivity {
        if (stored != null) runBlocking {
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.categoriesKey] = Gson().toJson(stored) }
        }
        return Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putParcelableArrayListExtra("homeCategories", home)).setup().get()
    }

    /**
     * Depth-first search for views with this id and type that are also shown, so hidden or
     * detached pages and lists are skipped; a matching view's own children are not searched, and a
     * non-group that doesn't match gives an empty list.
     */
    private fun <T : View> shown(root: View, type: Class<T>, id: Int): List<T> =
        if (root.id == id && type.isInstance(root) && root.isShown) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), type, id) } } ?: emptyList()

    /** The article list under [root] that starts with [first], once it holds at least [rows] rows (banner header included). */
    private fun list(root: View, rows: Int = 2, first: String = "City council approves new park") = waitFor {
        // A list qualifies only once its adapter holds at least rows items and its first laid-out
        // title is first, which tells the home list apart from other article lists in the window;
        // the !! turns a null result from waitFor into a test failure.
        shown(root, RecyclerView::class.java, R.id.articleRecyclerView).firstOrNull { it.adapter!!.itemCount >= rows && titles(it).firstOrNull() == first }
    }!!

    /**
     * Reads only the children currently laid out, in screen order; rows without articleTitleLabel,
     * such as the banner header, are dropped by mapNotNull, so the first title is the first post.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.articleTitleLabel)?.text?.toString() }

    /**
     * Matches by title among laid-out children only, and throws NoSuchElementException when the
     * post is scrolled off or absent.
     */
    private fun row(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.articleTitleLabel)?.text == title }

    /** data.json with [count] more local news posts and two more news banners. */
    private fun moreNews(count: Int = 20): String {
        // The base data file is read fresh on every call, so repeated calls never stack extra
        // posts.
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        for (i in 1..count) data.getAsJsonArray("posts").add(JsonObject().apply {
            // Ids run n1 to n<count>, and each date is one millisecond older than the one before,
            // so n1 is the newest of the added posts.
            addProperty("postId", "n$i"); addProperty("title", "Local note $i"); addProperty("publishedDate", 1717000000000L - i)
            add("categories", Gson().toJsonTree(listOf("news-local")))
        })
        // p2 and p3 become banners next to those in the base data; the first test expects three
        // banner pages, p1 to p3.
        for (id in listOf("p2", "p3")) data.getAsJsonArray("banners").add(JsonObject().apply { addProperty("postId", id); addProperty("bannerImg", "/img/9.png") })
        // Every call overwrites the same file under target, and its path is what StubServer.start
        // restarts the server on.
        return File("target/data-lists.json").apply { writeText(data.toString()) }.path
    }

    /** A pull down on the list, as a finger does it; Robolectric draws nothing, so the spinner's move-in animation is ended by hand. */
    private fun pull(swipe: SwipeRefreshLayout) {
        // Every event shares one timestamp, and the finger moves only in y, from 10 to 600 px at x
        // 100, a drag the tests rely on to start a refresh.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        // The spinner is taken to be the first child that is not the list; onAnimationEnd is
        // protected on View, so it is reached by reflection.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /**
     * Runs main-looper tasks due within the next two seconds of simulated time, so smooth scrolls,
     * posted callbacks and the page loads they start get to run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

    /**
     * Runs on 20 extra news posts and two extra banners with News as the only home tab: the first
     * page shows 16 posts under the banner header, hence 17 adapter items, and scrolling to the
     * last row brings the list to 25 posts. A refresh must drop back to the first page, and
     * tapping a post row or the current banner page must start ArticleDetailActivity with that
     * post's id.
     */
    @Test
    fun homeTabsListPostsUnderAScrollingBannerLoadTheNextPageRefreshAndOpenTheTappedPost() {
        StubServer.start(moreNews())
        val main = launch(home = arrayListOf(CategoryX("News", "news")))
        val tabs = main.findViewById<TabLayout>(R.id.homeTabLayout)
        assertEquals(listOf("News"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = list(main.window.decorView, 17)
        assertEquals(1 + 16, list.adapter!!.itemCount)
        assertEquals("City council approves new park", titles(list).first())

        val banner = waitFor { shown(main.window.decorView, ViewPager2::class.java, R.id.bannerViewPager).firstOrNull { it.adapter!!.itemCount == 3 } }!!
        // Waiting for currentItem to reach 1 shows that the banner moves off its first page by
        // itself.
        assertEquals(1, waitFor { banner.currentItem.takeIf { it == 1 } })

        list.smoothScrollToPosition(16)
        settle()
        assertEquals(1 + 25, waitFor { list.adapter!!.itemCount.takeIf { it == 26 } })

        list.scrollToPosition(0)
        settle()
        val swipe = shown(main.window.decorView, SwipeRefreshLayout::class.java, R.id.articleLaySwipe).first()
        pull(swipe)
        assertTrue(swipe.isRefreshing)
        // Waiting for both the first-page count and the end of refreshing shows that the refresh
        // replaces the loaded pages rather than adding to them.
        assertEquals(1 + 16, waitFor { list.adapter!!.itemCount.takeIf { it == 17 && !swipe.isRefreshing } })
        row(list, "Election turnout hits record high").performClick()
        // nextStartedActivity removes the intent it returns, so the banner tap below is checked on
        // its own intent; the banner's first child is ViewPager2's inner RecyclerView, whose
        // holder at currentItem is the page on screen.
        assertEquals(ArticleDetailActivity::class.java.name to "p2", shadowOf(main).nextStartedActivity.let { it.component!!.className to it.getStringExtra("PostId") })
        (banner.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        assertEquals(listOf("p1", "p2", "p3")[banner.currentItem], shadowOf(main).nextStartedActivity.getStringExtra("PostId"))
    }

    /**
     * A default launch lays the list out on a two-column grid where position 0, the banner header,
     * spans both columns and each post takes one; once the browsing mode flag is stored as true, a
     * fresh launch must not use a GridLayoutManager at all.
     */
    @Test
    fun storedBrowsingModeListsInOneColumnOtherwiseTwoUnderAFullWidthBanner() {
        val grid = list(launch().window.decorView).layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        assertEquals(listOf(2, 1), listOf(0, 1).map { grid.spanSizeLookup.getSpanSize(it) })
        runBlocking { PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.isHomePageBrowsingModeKey] = true } }
        assertFalse(list(launch().window.decorView).layoutManager is GridLayoutManager)
    }

    /**
     * Stores one category, News, with two sub-categories; page 1 of mainViewPager is then that
     * category's page, whose chip row holds an all chip plus one per sub-category.
     */
    @Test
    fun categoryPageListsTheChosenSubCategoryAndMarksItsChip() {
        val main = launch(listOf(Category("News", "news", arrayListOf(CategoryX("Local", "news-local"), CategoryX("World", "news-world")))))
        main.findViewById<ViewPager2>(R.id.mainViewPager).setCurrentItem(1, false)
        val chips = waitFor { shown(main.window.decorView, RecyclerView::class.java, R.id.articleSubTypeRecyclerView).firstOrNull { it.childCount == 3 } }!!
        val label = { i: Int -> chips.getChildAt(i).findViewById<TextView>(R.id.subArticleLabel) }
        // The marked color is the current theme's color, as ThemeColors.colorRes resolves it.
        val marked = ContextCompat.getColor(context, ThemeColors.colorRes())
        assertEquals(listOf(context.getString(R.string.all), "Local", "World"), (0..2).map { label(it).text.toString() })
        assertEquals(marked, label(0).currentTextColor)
        // Searching only under the chip row's parent limits the match to this category page's
        // list.
        val list = list(chips.parent as View, 6)
        assertEquals(1 + 5, list.adapter!!.itemCount)

        label(2).performClick()
        // Tapping World must reload the list with just its two posts and move the mark to that
        // chip alone.
        assertEquals(listOf("Summit ends with climate agreement", "Travel insurance explained"), waitFor { titles(list).takeIf { it.size == 2 } })
        assertEquals(listOf(false, false, true), (0..2).map { label(it).currentTextColor == marked })
    }

    /**
     * With the server stopped, opening the category page must end in the internet error toast;
     * tearDown starts the server again.
     */
    @Test
    fun failedCategoryLoadToastsTheConnectionError() {
        StubServer.stop()
        val main = launch(listOf(Category("Life", "life")))
        main.findViewById<ViewPager2>(R.id.mainViewPager).setCurrentItem(1, false)
        assertEquals(context.getString(R.string.toast_internet_error), waitFor { ShadowToast.getTextOfLatestToast() })
    }

    /**
     * Runs on 60 extra posts so the list can scroll far enough to recycle rows. Tapping a post
     * must grey its title, record its id and keep it grey across launches, while a recycled row
     * rebound to an unread post goes back to the normal title color.
     */
    @Test
    fun tappedPostsAreRecordedAndListedAsReadAndAReusedRowLosesTheMark() {
        StubServer.start(moreNews(60))
        val main = launch()
        var list = list(main.window.decorView)
        val grey = ContextCompat.getColor(context, R.color.h8)
        val row = row(list, "Election turnout hits record high")
        row.performClick()
        assertEquals(ArticleDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val title = row.findViewById<TextView>(R.id.articleTitleLabel)
        // The tapped row is greyed in place, without a relaunch.
        assertEquals(grey, title.currentTextColor)
        // The read ids come back as a JSON array string, here holding only p2.
        assertEquals("[\"p2\"]", runBlocking { app.ads.isRead() })
        // Scrolled past the 20 cached rows, the list rebinds the read post's row to a later post;
        // it scrolls on while the next pages load.
        waitFor { list.smoothScrollToPosition(list.adapter!!.itemCount - 1); settle(); title.takeIf { it.text.startsWith("Local note") } }
        // title still refers to the tapped row's TextView, so a Local note text proves that view
        // was rebound to another post.
        assertTrue(title.text.startsWith("Local note"))
        assertEquals(ContextCompat.getColor(context, R.color.hot_search_title), title.currentTextColor)

        // A new launch reads the stored read ids back, so only the read post's title is grey.
        list = list(launch().window.decorView)
        assertEquals(grey, row(list, "Election turnout hits record high").findViewById<TextView>(R.id.articleTitleLabel).currentTextColor)
        assertTrue(grey != row(list, "City council approves new park").findViewById<TextView>(R.id.articleTitleLabel).currentTextColor)
    }
}
