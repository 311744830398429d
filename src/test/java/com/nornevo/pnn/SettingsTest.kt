/*
 * Drives SettingActivity under Robolectric, opened the way the main screen's settings button opens
 * it, and checks the theme picker, the lab switches, the about links and the back button. The
 * top-level helpers build a MainActivity with no home categories, feed the intent its settings
 * button starts into a new SettingActivity, and wait until a list lays out an exact number of
 * rows. Where a choice recreates a screen, a test keeps the ActivityController and waits for get()
 * to return a different instance.
 */
package com.nornevo.pnn

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.ads.ThemeColors
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Link
import com.nornevo.pnn.main.home.view.MainActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import com.nornevo.pnn.widget.DrawHookView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    /**
     * The server is left running, and the next test's setUp keeps it as long as it runs on default
     * data.
     */
    @After
    fun tearDown() {
        clearStores()
        stopKoin()
    }

    /**
     * Each call builds a new MainActivity, leaving earlier ones in place.
     */
    private fun openSettings() = openSettingsFromMain(mainScreen().get())

    /**
     * One flag per theme row, true where its tick mark is visible; it waits for exactly five rows.
     */
    private fun ticked(activity: SettingActivity) =
        activity.rows(R.id.themeRecyclerView, 5).map { it.findViewById<DrawHookView>(R.id.drawHookView).visibility == View.VISIBLE }

    /**
     * The first of the five themes is ticked at the start; choosing the second must recreate the
     * settings screen, store BLUE as the mode and move the tick to that row.
     */
    @Test
    fun viewModeTicksTheCurrentThemeAndAChoiceIsSavedAndShown() {
        val controller = openSettings()
        val first = controller.get()
        val tabs = first.findViewById<TabLayout>(R.id.settingTabLayout)
        assertEquals(listOf(R.string.view_mode, R.string.my_account, R.string.about_dalvovel).map { context.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(true, false, false, false, false), ticked(first))

        first.rows(R.id.themeRecyclerView, 5)[1].performClick()
        val again = waitFor { controller.get().takeIf { it !== first } }!!
        assertEquals(ThemeColors.Mode.BLUE.name, ThemeColors.getCurrentMode())
        assertEquals(listOf(false, true, false, false, false), ticked(again))
    }

    /**
     * All four lab switches are clicked on, and the wait is on the browsing mode flag before all
     * four are read. Browsing mode must also turn list mode on and recreate the main screen, and a
     * newly opened settings screen must show every switch on.
     */
    @Test
    fun labSwitchesAreSavedAndShownWhenTheScreenOpensAgain() {
        val main = mainScreen()
        val firstMain = main.get()
        val activity = openSettingsFromMain(firstMain).get()
        activity.rows(R.id.labRecyclerView, 4).forEach { it.findViewById<Switch>(R.id.labSwitch).performClick() }
        waitFor { PreferencesDataStoreUtil.isHomePageBrowsingMode().takeIf { it } }
        PreferencesDataStoreUtil.run {
            assertEquals(listOf(true, true, true, true),
                listOf(isWebReadingAccelerator(), isAddEditorComment(), isSwipeRightToLeaveTheArticle(), isHomePageBrowsingMode()))
            assertTrue(isListMode())
        }
        assertNotSame(firstMain, waitFor { main.get().takeIf { it !== firstMain } })
        val reopened = openSettings().get()
        assertEquals(listOf(true, true, true, true), reopened.rows(R.id.labRecyclerView, 4).map { it.findViewById<Switch>(R.id.labSwitch).isChecked })
    }

    /**
     * Two links are stored as JSON before the screen opens; the third tab lists them in stored
     * order, and a tap sends an ACTION_VIEW intent for that link's URL.
     */
    @Test
    fun aboutListsTheSavedLinksAndEachOpensInTheBrowser() {
        runBlocking {
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.linksKey] = Gson().toJson(listOf(Link("Privacy", "https://example.com/privacy"), Link("Terms", "https://example.com/terms")))
            }
        }
        val activity = openSettings().get()
        activity.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(2, false)
        val rows = activity.rows(R.id.aboutUsRecyclerView, 2)
        assertEquals(listOf("Privacy", "Terms"), rows.map { it.findViewById<TextView>(R.id.aboutUsTitleLabel).text.toString() })
        rows[1].performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/terms", browser.dataString)
    }

    /**
     * The back image must finish the activity and request fade_out as its pending enter animation.
     */
    @Test
    fun backClosesTheScreenWithItsFade() {
        val activity = openSettings().get()
        activity.findViewById<ImageView>(R.id.settingBackImg).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(R.anim.fade_out, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
    }
}

/**
 * An empty homeCategories list gives the main screen no home tabs; the controller is returned so
 * callers can see a recreated activity through get().
 */
fun mainScreen(): ActivityController<MainActivity> = RuntimeEnvironment.getApplication().let {
    Robolectric.buildActivity(MainActivity::class.java,
        Intent(it, MainActivity::class.java).putParcelableArrayListExtra("homeCategories", arrayListOf())).setup()
}

/** Opens the settings screen the way the main screen's settings button does. */
fun openSettingsFromMain(main: MainActivity): ActivityController<SettingActivity> {
    main.findViewById<ImageView>(R.id.userSettimgImg).performClick()
    // Robolectric records the started intent instead of starting it, so the intent is taken off
    // the list and used to build the activity, keeping whatever extras the button put in.
    return Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
}

/** The [count] rows of the list [id] once they are laid out. */
fun android.app.Activity.rows(id: Int, count: Int): List<View> =
    waitFor { findViewById<RecyclerView?>(id)?.takeIf { it.childCount == count } }!!.let { list -> (0 until count).map { list.getChildAt(it) } }
