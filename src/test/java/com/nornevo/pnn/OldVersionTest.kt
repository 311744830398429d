package com.nornevo.pnn

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.nornevo.pnn.adapter.TabNewsAdapter
import com.nornevo.pnn.api.PNNApiClient
import com.nornevo.pnn.database.PostRead
import com.nornevo.pnn.global.PNNPreference
import com.nornevo.pnn.model.Posts
import com.nornevo.pnn.model.Users
import com.nornevo.pnn.util.Utility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older version's parts the older screens rest on: PNNApiClient against the server replacement, read marks. */
@RunWith(RobolectricTestRunner::class)
class OldVersionTest {
    private val context = RuntimeEnvironment.getApplication()

    /** What one call's listener was given. */
    private class Answer : PNNApiClient.APICallFinishedListener {
        var success: JSONObject? = null
        var error: JSONObject? = null
        var failed = false
        override fun onSuccess(result: JSONObject) { success = result }
        override fun onError(result: JSONObject) { error = result }
        override fun onFail() { failed = true }
    }

    private fun call(request: (PNNApiClient, Answer) -> Unit): Answer = Answer().also { answer ->
        request(PNNApiClient.getSharedInstance(), answer)
        assertNotNull("no answer", waitFor { answer.takeIf { it.success != null || it.error != null || it.failed } })
    }

    private fun posts(answer: Answer) = Gson().fromJson(answer.success!!.getString(PnnApplication.TAG_API_SUCCESS), Array<Posts>::class.java)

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

    @Test
    fun categoriesAndAPageOfACategorysPostsComeAsSuccess() {
        val categories = call { api, l -> api.getCategory(l) }.success!!
            .getJSONObject(PnnApplication.TAG_API_SUCCESS).getJSONArray(PnnApplication.TAG_API_CATEGORIES)
        assertEquals(listOf("news", "tech", "life"), (0 until categories.length()).map { categories.getJSONObject(it).getString("name") })
        val page = posts(call { api, l -> api.getPosts("tech", 2, 1, "POST", "", l) })
        assertEquals(2, page.size)
        assertEquals(2, posts(call { api, l -> api.getPosts("tech", 2, 2, "POST", "", l) }).filter { p -> page.none { it.postId == p.postId } }.size)
    }

    @Test
    fun searchWordsGoOutEncodedOnce() {
        val found = posts(call { api, l -> api.getPosts("", 10, 1, "POST", Utility.encodeURL("turnout hits"), l) })
        assertEquals(listOf("Election turnout hits record high"), found.map { it.postTitle })
    }

    @Test
    fun signUpThenLoginErrorsCarryCodeAndKeyAndTheStoredTokenSignsCalls() {
        val email = "old-${System.nanoTime()}@example.com"
        val user = call { api, l -> api.doRegister(email, "secret1", "0912", "Ann", "female", l) }.success!!
        val token = Gson().fromJson(user.getString(PnnApplication.TAG_API_SUCCESS), Users::class.java).loginToken
        assertEquals("1001", call { api, l -> api.doRegister(email, "x", "", "B", "male", l) }.error!!
            .getJSONObject(PnnApplication.TAG_API_ERROR).getString("code"))
        val wrong = call { api, l -> api.doLogin(email, "nope", l) }.error!!.getJSONObject(PnnApplication.TAG_API_ERROR)
        assertEquals("401" to "password", wrong.getString("code") to wrong.getString("key"))

        assertNotNull(call { api, l -> api.getFavList(10, 1, l) }.error)
        PNNPreference.getInstance().setUserLogintoken(token)
        val favs = call { api, l -> api.getFavList(10, 1, l) }.success!!.getJSONObject(PnnApplication.TAG_API_SUCCESS)
        assertEquals(0, favs.getJSONArray("list").length())
        assertEquals("Annie", call { api, l -> api.editProfile("Annie", "", l) }.success!!
            .getJSONObject(PnnApplication.TAG_API_SUCCESS).getString("nickname"))
    }

    @Test
    fun noServerGivesOnFail() {
        StubServer.stop()
        assertTrue(call { api, l -> api.hotSearch(l) }.failed)
    }

    @Test
    fun postsMarkedReadThroughPostReadAreDimmed() {
        PostRead().apply { post_id = "p2" }.save()
        val rows = arrayListOf(Posts().apply { postId = "p1"; postTitle = "one" }, Posts().apply { postId = "p2"; postTitle = "two" })
        val adapter = TabNewsAdapter(context, rows)
        val title = { i: Int -> adapter.getView(i, null, FrameLayout(context)).findViewById<TextView>(R.id.tab_news_title).currentTextColor }
        assertEquals(ContextCompat.getColor(context, R.color.post_title), title(0))
        assertEquals(ContextCompat.getColor(context, R.color.newpnn_h0), title(1))
    }
}
