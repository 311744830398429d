/*
 * Robolectric tests of the guide pager and MainActivity. The guide test walks to the last page and
 * checks that start opens MainActivity with the same home categories and records the first start.
 * The main tests check pages built from stored categories, the buttons to other screens, the
 * double back press, recreation on a theme signal and device registration from stored tokens.
 */
package com.nornevo.pnn

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.setting.collect.ViewModeFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.guidePages.view.GuidePagesActivity
import com.nornevo.pnn.main.home.view.MainActivity
import com.nornevo.pnn.main.search.view.SearchActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideAndMainTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Passed as the homeCategories parcelable list extra that both screens are started with.
     */
    private val homeCategories = arrayListOf(CategoryX("News", "news"), CategoryX("Tech", "tech"))

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        clearStores()
        stopKoin()
    }

    /**
     * Writes into the application preferences store and blocks until the edit is saved.
     */
    private fun store(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) = runBlocking {
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { block(it) }
    }

    private fun mainIntent() = Intent(context, MainActivity::class.java).putParcelableArrayListExtra("homeCategories", homeCategories)

    @Test
    fun guideShowsFourPagesAndStartRecordsFirstStartAndOpensMain() {
        val guide = Robolectric.buildActivity(GuidePagesActivity::class.java,
            Intent(context, GuidePagesActivity::class.java).putParcelableArrayListExtra("homeCategories", homeCategories)).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.guideViewPager)
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(4, guide.findViewById<TabLayout>(R.id.stepTabLayout).tabCount)
        // Jumps to the last of the four pages without animation; the start button is looked up
        // once that page's view exists.
        pager.setCurrentItem(3, false)
        waitFor { guide.findViewById<Button>(R.id.startBtn) }!!.performClick()
        val main = waitFor { shadowOf(guide).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(homeCategories, main.getParcelableArrayListExtra<CategoryX>("homeCategories"))
        // The key reads null until it is written, so waitFor polls until the guide has stored
        // false.
        assertEquals(false, waitFor { runBlocking { PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).data.first()[PreferencesDataStoreUtil.firstStartKey] } })
        assertEquals(true, waitFor { guide.isFinishing.takeIf { it } })
    }

    @Test
    fun mainShowsHomeAndOnePagePerStoredCategoryAndItsButtonsOpenTheirScreens() {
        store {
            it[PreferencesDataStoreUtil.categoriesKey] = Gson().toJson(listOf(
                Category("News", "news", arrayListOf(CategoryX("Local", "news-local"))), Category("Life", "life")))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.mainViewPager)
        // Two stored categories plus the home page give 3 pages; the Local sub-category adds no
        // page.
        assertEquals(3, pager.adapter!!.itemCount)
        val label = main.findViewById<TextView>(R.id.categoriesLabel)
        pager.setCurrentItem(2, false)
        // Page 2 is Life, the second stored category, and page 0 shows the app name.
        waitFor { label.text.toString().takeIf { it == "Life" } }
        assertEquals("Life", label.text.toString())
        pager.setCurrentItem(0, false)
        assertEquals(context.getString(R.string.app_name), waitFor { label.text.toString().takeIf { it == context.getString(R.string.app_name) } })

        main.findViewById<ImageView>(R.id.searchImg).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<ImageView>(R.id.userSettimgImg).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        label.performClick()
        // Tapping the categories label adds the category dialog fragment.
        assertTrue(waitFor { main.categoryDialogFragment.isAdded.takeIf { it } } == true)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup().get()
        // The first press only shows the exit toast; a second press straight after, well inside
        // two seconds, finishes the activity.
        main.onBackPressed()
        assertEquals(context.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun themeChangeRecreatesTheScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        val first = controller.get()
        // A string sent on the ViewModeFragment channel makes the screen recreate, after which the
        // controller holds a new activity instance.
        runBlocking { ViewModeFragment.subjectChannel.send("") }
        assertNotSame(first, waitFor { controller.get().takeIf { it !== first } })
    }

    @Test
    fun storedCloudTokenAndUuidRegisterTheDevice() {
        store {
            it[PreferencesDataStoreUtil.cloudMessageTokenKey] = "token-1"
            it[PreferencesDataStoreUtil.uuidKey] = "uuid-1"
        }
        Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        // On start with a stored cloud token and uuid, the app posts them to the device endpoint;
        // the check reads the stub server's request log.
        assertTrue(waitFor { StubServer.LOG.readText().contains("POST /api/v5/device?deviceId=uuid-1&registrationToken=token-1&platform=android").takeIf { it } } == true)
    }
}
