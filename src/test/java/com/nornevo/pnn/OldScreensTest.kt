package com.nornevo.pnn

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.nornevo.pnn.activity.ChangePWActivity
import com.nornevo.pnn.activity.HomeActivity
import com.nornevo.pnn.activity.ListCategoryActivity
import com.nornevo.pnn.activity.RegisterActivity
import com.nornevo.pnn.adapter.PNNPagerAdapter
import com.nornevo.pnn.fragment.PostListFragment
import com.nornevo.pnn.api.PNNApiClient
import com.nornevo.pnn.global.PNNPreference
import com.nornevo.pnn.main.setting.view.SettingActivity
import com.nornevo.pnn.model.Users
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast

/** The older version's screens: the password screen the account page opens, and the rules of Home's categories and the sign-up form. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = "http://127.0.0.1:${StubServer.PORT}"

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The JSON answer of one older-client call (success or error body). */
    private fun call(request: (PNNApiClient, PNNApiClient.APICallFinishedListener) -> Unit): JSONObject {
        var answer: JSONObject? = null
        request(PNNApiClient.getSharedInstance(), object : PNNApiClient.APICallFinishedListener {
            override fun onSuccess(result: JSONObject) { answer = result }
            override fun onError(result: JSONObject) { answer = result }
            override fun onFail() { answer = JSONObject() }
        })
        return waitFor { answer }!!
    }

    /** Signs [user] in through the sign-in page and stores the token and the user as the current app does. */
    private fun signIn(user: String) {
        val page = URL("$server/client/auth/login?user=$user").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val code = Uri.parse(page.getHeaderField("Location")).getQueryParameter("code")
        val callback = URL("$server/api/v5/auth/callback?code=$code").openConnection() as HttpURLConnection
        callback.requestMethod = "POST"
        val data = JsonParser.parseString(callback.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
        runBlocking {
            PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.authorizationKey] = data["token"].asString
                it[PreferencesDataStoreUtil.userInfoKey] = data.toString()
            }
        }
    }

    private fun ChangePWActivity.enter(current: String, new: String, repeat: String) {
        findViewById<EditText>(R.id.edittext_current_pw).setText(current)
        findViewById<EditText>(R.id.edittext_new_pw).setText(new)
        findViewById<EditText>(R.id.edittext_re_new_pw).setText(repeat)
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife's click listener takes one click per frame
        findViewById<TextView>(R.id.top_save).performClick()
    }

    @Test
    fun theAccountPagesChangePasswordButtonOpensThePasswordScreenWhichChangesIt() {
        val email = "pw-${System.nanoTime()}@example.com"
        val registered = call { api, l -> api.doRegister(email, "secret1", "", "Pat", "female", l) }
        signIn(Gson().fromJson(registered.getString(PnnApplication.TAG_API_SUCCESS), Users::class.java)._id)
        val settings = Robolectric.buildActivity(SettingActivity::class.java,
            Intent(context, SettingActivity::class.java).putExtra("NeedLogin", true)).setup().get()
        settings.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(1, false)
        waitFor { settings.findViewById<TextView?>(R.id.modifyPasswordBtn) }!!.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(ChangePWActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(ChangePWActivity::class.java, opened).setup().get()
        screen.enter("secret1", "secret2", "secret3")
        assertEquals(context.getString(R.string.changepw_pw_not_match), screen.findViewById<EditText>(R.id.edittext_re_new_pw).error)
        screen.enter("wrong1", "secret2", "secret2")
        assertEquals(context.getString(R.string.changepw_pw_failed), waitFor { ShadowToast.getTextOfLatestToast() })
        assertFalse(screen.isFinishing)
        screen.enter("secret1", "secret2", "secret2")
        assertEquals(context.getString(R.string.changepw_pw_success), waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { screen.isFinishing } })
        assertTrue(call { api, l -> api.doLogin(email, "secret2", l) }.has(PnnApplication.TAG_API_SUCCESS))
    }

    /** Home's pages after the categories came: the category of each page after the main one. */
    private fun homePages(): List<String> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        val adapter = waitFor { pager.adapter }!!
        return (1 until adapter.count).map { (adapter as PNNPagerAdapter).getItem(it).requireArguments().getString(PostListFragment.CATEGORY)!! }
    }

    @Test
    fun homeKeepsTheStoredCategoryOrderUntilTheServersListChangesThenResetsItWithANotice() {
        val categories = call { api, l -> api.getCategory(l) }.getJSONObject(PnnApplication.TAG_API_SUCCESS)
            .getString(PnnApplication.TAG_API_CATEGORIES)
        PNNPreference.getInstance().serverCategory = categories
        PNNPreference.getInstance().jsonCategory = """["life","news","tech"]"""
        assertEquals(listOf("life", "news", "tech"), homePages())
        assertNull(ShadowToast.getTextOfLatestToast())

        PNNPreference.getInstance().serverCategory = """[{"name":"news"}]"""
        assertEquals(listOf("news", "tech", "life"), homePages())
        assertEquals(context.getString(R.string.main_category_update), ShadowToast.getTextOfLatestToast())
        assertEquals(categories, PNNPreference.getInstance().serverCategory)
    }

    @Test
    fun aRowTappedInTheCategoryListOpensHomeOnThatCategorysPage() {
        PNNPreference.getInstance().jsonCategory = """["life","news","tech"]"""
        val list = Robolectric.buildActivity(ListCategoryActivity::class.java).setup().get()
        val rows = list.findViewById<ListView>(R.id.tab_list_category)
        rows.performItemClick(null, 1, 1)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        waitFor { pager.adapter }
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun signUpChecksEmailPasswordAndGenderBeforeSendingThenSignsInAndOpensHome() {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val email = screen.findViewById<EditText>(R.id.edit_licence_account)
        val password = screen.findViewById<EditText>(R.id.edit_password)
        email.setText("not-an-email")
        password.setText("abc12")
        screen.findViewById<TextView>(R.id.button_register).performClick()
        assertEquals(context.getString(R.string.email_error_message), email.error)
        assertEquals(context.getString(R.string.password_error_message), password.error)
        assertEquals(context.getString(R.string.error_check_gender), ShadowToast.getTextOfLatestToast())

        email.setText("new-${System.nanoTime()}@example.com")
        password.setText("abcdef")
        screen.findViewById<RadioButton>(R.id.radiobutton_male).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.button_register).performClick()
        assertNotNull(waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component!!.className == HomeActivity::class.java.name } })
        assertTrue(PNNPreference.getInstance().isLogin)
        assertTrue(PNNPreference.getInstance().userLogintoken.isNotEmpty())
    }
}
