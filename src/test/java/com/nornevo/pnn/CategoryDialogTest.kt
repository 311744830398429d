/*
 * Robolectric tests of the category editor dialog opened from the main screen's categories label.
 * They cover tapping a row to jump to its page, the editor surviving recreation of the screen,
 * dragging rows in edit mode and saving the order, and back in edit mode asking before it
 * discards. setUp stores three top-level categories (News, with a Local sub-category, then Tech
 * and Life) before launching MainActivity. The tests show the main pager holding a home page
 * followed by one page per stored category, four pages in all, so the category at row i is on page
 * i + 1. The shared stored order is checked through storedNames, the on-screen order through
 * names.
 */
package com.nornevo.pnn

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.category.dialog.CategoryDialogFragment
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.home.view.MainActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CategoryDialogTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * Kept so a test can recreate the screen; main is then reassigned to the new activity.
     */
    private lateinit var screen: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
        runBlocking {
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.categoriesKey] = Gson().toJson(listOf(
                    Category("News", "news", arrayListOf(CategoryX("Local", "news-local"))), Category("Tech", "tech"), Category("Life", "life")))
            }
        }
        screen = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)
            .putParcelableArrayListExtra("homeCategories", arrayListOf(CategoryX("News", "news")))).setup()
        main = screen.get()
    }

    @After
    fun tearDown() {
        clearStores()
        stopKoin()
    }

    /**
     * Getters look the views up on each use, so they follow main after a recreation.
     */
    private val pager get() = main.findViewById<ViewPager2>(R.id.mainViewPager)
    private val label get() = main.findViewById<TextView>(R.id.categoriesLabel)

    /** Opens the editor from the main screen's label; gives its rows. */
    private fun open(): RecyclerView {
        label.performClick()
        // Waits for exactly three rows, one per stored top-level category; Local is a sub-category
        // and gets no row.
        return waitFor { main.categoryDialogFragment.view?.findViewById<RecyclerView>(R.id.categoryRecyclerView)?.takeIf { it.childCount == 3 } }!!
    }

    private fun names(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.categoryNameLabel).text.toString() }

    /**
     * True once the dialog fragment is no longer added.
     */
    private fun closed() = waitFor { main.categoryDialogFragment.takeIf { !it.isAdded } } != null

    /**
     * The stored name field holds the lower-case id, such as news, while the rows show titles such
     * as News.
     */
    private fun storedNames() = Gson().fromJson(PreferencesDataStoreUtil.getCategoryList(), Array<Category>::class.java).map { it.name }

    private fun editorView(id: Int) = main.categoryDialogFragment.requireView().findViewById<View>(id)

    /**
     * Sends only a key-down event for back to the dialog.
     */
    private fun back() = main.categoryDialogFragment.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    /** Presses [from]'s row and drags it up past [rows] rows, as a finger does. */
    private fun drag(list: RecyclerView, from: Int, rows: Int) {
        val row = list.getChildAt(from)
        val t = SystemClock.uptimeMillis()
        val x = row.width / 2f
        // Starts at the middle of the row being dragged.
        var y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Serves only as a pause between the press and the first move.
        waitFor { null }
        repeat(rows * 4 + 2) { // half a row past the target (not past the list's top edge, which scrolls without end here)
            // Each step moves a quarter row; for rows = 1 that is 6 steps, 1.5 rows up in all.
            y -= row.height / 4f
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0))
            // Runs the main looper for 100 ms after each move, so the drag handling it posted
            // keeps up with the finger.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
        // A second of looper time after release lets the drop settle before the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun tappingACategoryClosesTheEditorAndMovesToItsPage() {
        val rows = open()
        assertEquals(listOf("News", "Tech", "Life"), names(rows))
        rows.getChildAt(2).performClick()
        assertTrue(closed())
        // Row 2 is Life, whose page is 3 because page 0 is home.
        assertEquals(3, waitFor { pager.currentItem.takeIf { it == 3 } })
        assertEquals("Life", label.text.toString())

        open()
        // The home label closes the editor and returns to page 0.
        editorView(R.id.categoryHomeLabel).performClick()
        assertTrue(closed())
        assertEquals(0, waitFor { pager.currentItem.takeIf { it == 0 } })
    }

    @Test
    fun theEditorComesBackWhenTheScreenIsRecreatedAndATapStillMovesToThePage() {
        open()
        CategoryDialogFragment.pendingCategories = ArrayList() // as in a new process
        main = screen.recreate().get()
        // The restored dialog must rebuild its three rows without the emptied pendingCategories.
        val rows = waitFor { main.categoryDialogFragment.view?.findViewById<RecyclerView>(R.id.categoryRecyclerView)?.takeIf { it.childCount == 3 } }!!
        rows.getChildAt(2).performClick()
        assertTrue(closed())
        assertEquals(3, waitFor { pager.currentItem.takeIf { it == 3 } })
    }

    @Test
    fun draggedOrderIsSavedAndTheMainPagesFollowIt() {
        val rows = open()
        editorView(R.id.categoryEditTextView).performClick()
        // Edit mode shows the save button, and after 100 ms the rows show their drag handles.
        assertEquals(View.VISIBLE, editorView(R.id.categorySaveTextView).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.dragImg).visibility)
        drag(rows, 2, 1)
        // Dragging Life up one row swaps it with Tech.
        assertEquals(listOf("News", "Life", "Tech"), names(rows))

        editorView(R.id.categorySaveTextView).performClick()
        assertTrue(closed())
        assertEquals(listOf("news", "life", "tech"), waitFor { storedNames().takeIf { it[1] == "life" } })
        // (until the main screen has rebuilt its pages, page 2 is still the old order's)
        assertEquals("Life", waitFor { pager.setCurrentItem(2, false); label.text.toString().takeIf { it == "Life" } })
        // Home plus the three stored categories.
        assertEquals(4, pager.adapter!!.itemCount)
    }

    @Test
    fun backInEditModeAsksFirstAndCancelKeepsEditing() {
        val rows = open()
        editorView(R.id.categoryEditTextView).performClick()
        drag(rows, 2, 1)
        back()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(ask.isShowing)
        // Cancel closes the question but leaves the editor open and still in edit mode.
        ask.findViewById<View>(R.id.noticeCancelLabel).performClick()
        assertFalse(ask.isShowing)
        assertTrue(main.categoryDialogFragment.requireDialog().isShowing)
        assertTrue(main.categoryDialogFragment.isEditMode)

        back()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.noticeConfirmLabel).performClick()
        assertTrue(closed())
        assertEquals(listOf("news", "tech", "life"), storedNames())
        pager.setCurrentItem(2, false)
        assertEquals("Tech", waitFor { label.text.toString().takeIf { it == "Tech" } })
    }
}
