/*
 * Runs SplashActivity under Robolectric against the stub server and checks what its start-up
 * answer leads to. It checks which screen opens next and with which extras, what links and
 * category list end up in the preferences DataStore, and the toasts for a forced update or a
 * failed request. Tests that need another answer write an edited copy of stubs/server/data.json
 * under target/ and restart the server on it. State before launch is seeded by editing the
 * DataStore directly, and results that arrive after launch are awaited with waitFor.
 */
package com.nornevo.pnn

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.guidePages.view.GuidePagesActivity
import com.nornevo.pnn.main.home.view.MainActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import com.nornevo.pnn.main.splash.view.SplashActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class SplashTest {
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
        StubServer.start()
    }

    /**
     * By default the intent has no extras; tests that need PostId or CommentId pass their own.
     */
    private fun launch(intent: Intent = Intent(context, SplashActivity::class.java)) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun firstStartSavesLinksAndCategoriesAndOpensGuideWithHomeCategories() {
        val splash = launch()
        // With no stored firstStartKey, the splash opens the guide pages, handing over the home
        // categories as parcelables, and finishes itself.
        val next = waitFor { shadowOf(splash).nextStartedActivity }!!
        assertEquals(GuidePagesActivity::class.java.name, next.component!!.className)
        val homeCategories = next.getParcelableArrayListExtra<CategoryX>("homeCategories")!!
        assertEquals(listOf("news", "tech", "life"), homeCategories.map { it.name })
        assertEquals(true, splash.isFinishing)
        assertNotNull(PreferencesDataStoreUtil.getLinks())
        // The category list is awaited as well, since it may be written after the next screen is
        // started.
        val saved = waitFor { PreferencesDataStoreUtil.getCategoryList() }!!
        assertEquals(listOf("news", "tech", "life"), Gson().fromJson(saved, Array<Category>::class.java).map { it.name })
    }

    @Test
    fun laterStartMergesNewCategoriesInFrontAndOpensMainWithPostAndComment() {
        runBlocking {
            // Marks a later start and stores one old category, tech, with two subcategories.
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.firstStartKey] = false
                it[PreferencesDataStoreUtil.categoriesKey] =
                    Gson().toJson(listOf(Category("Tech", "tech", arrayListOf(CategoryX("Mobile", "tech-mobile"), CategoryX("AI", "tech-ai")))))
            }
        }
        // The PostId and CommentId extras must be passed on unchanged to MainActivity.
        val splash = launch(Intent(context, SplashActivity::class.java).putExtra("PostId", "p1").putExtra("CommentId", "c1"))
        val next = waitFor { shadowOf(splash).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("p1", next.getStringExtra("PostId"))
        assertEquals("c1", next.getStringExtra("CommentId"))
        val merged = waitFor {
            Gson().fromJson(PreferencesDataStoreUtil.getCategoryList(), Array<Category>::class.java).map { it.name }
                .takeIf { it.size == 3 }
        }
        // The server's categories missing from the stored list, life and news, come ahead of the
        // stored tech.
        assertEquals(listOf("life", "news", "tech"), merged)
    }

    @Test
    fun laterStartSyncsAReplacedCategoryByName() {
        // Same length as the server's list: "gone" was replaced by "news"; "tech" holds the entry
        // for itself that the main screen adds.
        runBlocking {
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.firstStartKey] = false
                it[PreferencesDataStoreUtil.categoriesKey] = Gson().toJson(listOf(Category("Life", "life"),
                    Category("Tech", "tech", arrayListOf(CategoryX("Tech", "tech"))), Category("Gone", "gone")))
            }
        }
        launch()
        // Waits until the stored list no longer holds gone.
        val synced = waitFor {
            Gson().fromJson(PreferencesDataStoreUtil.getCategoryList(), Array<Category>::class.java).map { it.name }
                .takeIf { "gone" !in it }
        }
        // gone is dropped and news is added at the front, while life and tech keep their stored
        // order.
        assertEquals(listOf("news", "life", "tech"), synced)
    }

    @Test
    fun forcedUpdateShowsTheNoticeAndOpensTheStore() {
        val data = File("target/data-forced-update.json")
        // Raises forceUpdateAndroidVersion in a copy of the stub data, which makes the splash
        // treat the update as forced.
        data.writeText(File("stubs/server/data.json").readText().replace("\"forceUpdateAndroidVersion\": \"800\"", "\"forceUpdateAndroidVersion\": \"900\""))
        StubServer.start(data.path)
        val splash = launch()
        val store = waitFor { shadowOf(splash).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.nornevo.pnn&hl=zh_TW", store.dataString)
        assertEquals(context.getString(R.string.notice_update), ShadowToast.getTextOfLatestToast())
        // No category list is saved: start-up stops at the update notice.
        assertNull(PreferencesDataStoreUtil.getCategoryList())
    }

    @Test
    fun anInitAnswerWithOnlyAMessageStoresNoLinksAndTheSettingsStillOpen() {
        val data = File("target/data-version-message.json")
        // Replaces the version object with one that holds only a message.
        data.writeText(JSONObject(File("stubs/server/data.json").readText()).put("version", JSONObject().put("message", "down")).toString())
        StubServer.start(data.path)
        assertNotNull(waitFor { shadowOf(launch()).nextStartedActivity })
        // Links are still stored, but as an empty JSON array.
        assertEquals("[]", PreferencesDataStoreUtil.getLinks())
        // The settings screen must still build and run its queued work with those empty links.
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun failedRequestShowsTheErrorToast() {
        // With the server down, the init request fails.
        StubServer.stop()
        val splash = launch()
        assertEquals(context.getString(R.string.toast_internet_error), waitFor { ShadowToast.getTextOfLatestToast() })
        // After the error toast no next screen is started.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
