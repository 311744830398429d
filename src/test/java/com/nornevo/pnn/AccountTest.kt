/*
 * Robolectric tests of the settings screen's account tab, run against a local HTTP server: sign-in
 * through the browser's return link, the profile and its rename dialog, avatar uploads from the
 * gallery and the camera, a result that arrives after the screen closed, and logout. For tests
 * that need an account, signIn and storeUuid write the token, the user JSON and the device id
 * straight into the preference stores before any screen opens, so they skip the sign-in UI. setUp
 * starts the server and clears the stores and the FileProvider root cache. tearDown clears the
 * stores again, removes any crash collector a test installed and stops Koin's global context.
 * Loads, uploads and server calls finish asynchronously, so most checks poll with waitFor until a
 * value appears.
 */
package com.nornevo.pnn

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.setting.collect.UserInfoFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.setting.response.Data
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    /**
     * The Robolectric application; it serves as the context for the data stores, package manager
     * lookups and file paths in every test.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Base URL for the direct calls made by http(), built on the port StubServer listens on.
     */
    private val server = "http://127.0.0.1:${StubServer.PORT}"

    @Before
    fun setUp() {
        StubServer.start()
        // Clearing before each test as well as after it means each test starts signed out and with
        // no device id, whatever ran earlier in the same process.
        clearStores()
        // FileProvider keeps its roots in a static cache: drop the previous test's files directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        clearStores()
        // Some tests install a collector for main-thread crashes; resetting it here keeps it from
        // silently catching exceptions in later tests on this thread.
        Thread.currentThread().uncaughtExceptionHandler = null
        stopKoin()
    }

    /**
     * Opens the connection but sends nothing yet; the request goes out on the first read, such as
     * getHeaderField or inputStream. Redirects are not followed, so a 3xx response's Location
     * header can be read instead of being followed.
     */
    private fun http(path: String, method: String = "GET") = (URL(server + path).openConnection() as HttpURLConnection).apply {
        requestMethod = method
        instanceFollowRedirects = false
    }

    /** What the sign-in page (the server replacement's stand-in) sends the browser back to: pnn://auth?code=... */
    private fun signInReturn(user: String) = http("/client/auth/login?user=$user").getHeaderField("Location")

    /** Signs [user] in through the callback and stores the token and the user as PostLoginJob does. */
    private fun signIn(user: String) {
        // Takes the code out of the redirect's Location (a link ending in ?code=X yields X) and
        // trades it at the callback endpoint for JSON whose data object holds the token and the
        // user.
        val code = Uri.parse(signInReturn(user)).getQueryParameter("code")
        // data stays a JsonElement so that it can be stored below as raw JSON, exactly as the
        // server sent it.
        val data = JsonParser.parseString(http("/api/v5/auth/callback?code=$code", "POST").inputStream.reader().readText()).asJsonObject["data"]
        // runBlocking waits for the edit to commit, so a screen opened right afterwards already
        // reads the signed-in state.
        runBlocking {
            PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit {
                it[PreferencesDataStoreUtil.authorizationKey] = data.asJsonObject["token"].asString
                // The whole data object is stored; storedUser later parses this JSON back into
                // Data.
                it[PreferencesDataStoreUtil.userInfoKey] = data.toString()
            }
        }
    }

    /**
     * The device id goes into the application store, not the profile store; device registrations
     * carry it as deviceId=<uuid> in the server log.
     */
    private fun storeUuid(uuid: String) = runBlocking {
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it[PreferencesDataStoreUtil.uuidKey] = uuid }
    }

    /**
     * setup() drives the activity through create, start and resume to a visible state, and the
     * live activity is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()

    /**
     * Switches to page 1 without animation, then waits until the nickname label shows name,
     * meaning the profile has reached the page. The label is returned, and !! ends the test with
     * an exception if it never appears.
     */
    private fun accountPage(activity: SettingActivity, name: String): TextView {
        activity.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(1, false)
        return waitFor { activity.findViewById<TextView?>(R.id.nickNameEditLabel)?.takeIf { it.text.toString() == name } }!!
    }

    /**
     * Null while no user JSON is stored; otherwise the stored JSON parsed with Gson.
     */
    private fun storedUser() = PreferencesDataStoreUtil.getUserInfo()?.let { Gson().fromJson(it, Data::class.java) }

    @Test
    fun loginOpensTheSignInPageAndItsReturnSignsInShowsTheAccountAndRegistersTheDevice() {
        // Stored first, so that the registration after sign-in can be picked out in the server log
        // by deviceId=uuid-login.
        storeUuid("uuid-login")
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown in asynchronous callbacks on the main thread are collected and checked
        // at the end, so a crash fails the test instead of going unseen.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val settings = openSettingsFromMain(mainScreen().get()).get()
        settings.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(1, false)
        waitFor { settings.findViewById<Button?>(R.id.loginBtn) }!!.performClick()
        // Only the started intent's data is checked; no browser runs, so the test itself then
        // builds the intent the browser would send back.
        assertEquals("https://auth.example/client/auth/login", shadowOf(settings).nextStartedActivity.dataString)

        // A link followed from a browser carries the BROWSABLE category, and an activity's filter
        // must accept that category to receive it.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(signInReturn("u1"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // Confirms that the manifest routes the return link to SettingActivity.
        assertEquals(SettingActivity::class.java.name, context.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        val activity = open(back)
        assertEquals(context.getString(R.string.login_success), waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.settingViewPager).currentItem)
        assertEquals("alice@example.com", waitFor { activity.findViewById<TextView?>(R.id.emailLabel)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        assertTrue(PreferencesDataStoreUtil.getAuthorization()!!.isNotEmpty())
        assertEquals("u1", waitFor { storedUser() }!!.id)
        // takeIf turns false into null, so the log is read again until the registration line
        // appears.
        assertTrue(waitFor { StubServer.LOG.readText().contains("POST /api/v5/device?deviceId=uuid-login").takeIf { it } } == true)
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun aCodeTheServerDidNotIssueSignsNobodyIn() {
        // The server does not know this code. The exchange fails, the network-error toast appears,
        // no token is stored, and the tab still offers the login button.
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("pnn://auth?code=forged")))
        assertEquals(context.getString(R.string.toast_internet_error), waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(PreferencesDataStoreUtil.getAuthorization())
        activity.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(1, false)
        assertTrue(waitFor { activity.findViewById<Button?>(R.id.loginBtn) } != null)
    }

    @Test
    fun screensThatAskForLoginOpenTheAccountTab() {
        // The NeedLogin extra opens tab 1 directly; with no stored token, that tab shows the login
        // button.
        val activity = open(Intent(context, SettingActivity::class.java).putExtra("NeedLogin", true))
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.settingViewPager).currentItem)
        assertTrue(waitFor { activity.findViewById<Button?>(R.id.loginBtn) } != null)
    }

    @Test
    fun accountShowsTheProfileAndRenamesThroughItsDialogIgnoringAnEmptyName() {
        signIn("u2")
        val name = accountPage(openSettingsFromMain(mainScreen().get()).get(), "Bob Lin")
        name.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val edit = dialog.findViewById<EditText>(R.id.editContent)
        assertEquals("Bob Lin", edit.text.toString())
        // An empty name is ignored: confirming leaves the dialog open and changes nothing.
        edit.setText("")
        dialog.findViewById<TextView>(R.id.editConfirmLabel).performClick()
        assertTrue(dialog.isShowing)
        // A non-empty name closes the dialog, updates the label, shows the save toast and rewrites
        // the stored user.
        edit.setText("Bobby")
        dialog.findViewById<TextView>(R.id.editConfirmLabel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Bobby", waitFor { name.text.toString().takeIf { it == "Bobby" } })
        assertEquals(context.getString(R.string.save), ShadowToast.getTextOfLatestToast())
        assertEquals("Bobby", storedUser()!!.name)
    }

    /** Uploaded avatar served back under the user's avatarUrl, and its width. */
    private fun uploadedAvatarWidth(before: String): Int {
        // The URL must lie under /avatars/ and differ from before, so an avatar stored earlier is
        // never taken for the new upload.
        val url = waitFor { storedUser()?.avatarUrl?.takeIf { it.contains("/avatars/") && it != before } }!!
        return BitmapFactory.decodeStream(URL(url).openStream()).width
    }

    /**
     * Writes a 1440×1080 PNG at file, creating missing folders, and returns the same file. Callers
     * expect an upload width of 360..720, well below these 1440 pixels.
     */
    private fun photo(file: File) = file.apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Tapping the avatar asks for the three permissions in this order and shows nothing before the
     * answer. After the grant, exactly one AlertDialog, the chooser, is shown and returned.
     */
    private fun avatarChooser(activity: SettingActivity): android.app.AlertDialog {
        activity.findViewById<ImageView>(R.id.headShotImg).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA), request.requestedPermissions.toList())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Robolectric shows no permission prompt. The shadow grant makes later permission checks
        // pass, and the direct callback delivers the answer the system would.
        shadowOf(context).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        // Counting every shown AlertDialog catches a chooser that is opened twice.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is android.app.AlertDialog })
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun anAvatarFromTheGalleryIsScaledDownAndUploadedAfterThePermissionsAreAsked() {
        signIn("u1")
        val activity = open(Intent(context, SettingActivity::class.java).putExtra("NeedLogin", true))
        accountPage(activity, "Alice Chen")
        val before = waitFor { storedUser() }!!.avatarUrl
        avatarChooser(activity).findViewById<TextView>(R.id.selectPictureFromPhoto).performClick()
        // The gallery pick must be a GET_CONTENT request for any image type.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // The picked photo comes back as a content URI from the app's own FileProvider authority,
        // as a gallery app would return it.
        val picked = FileProvider.getUriForFile(context, "com.nornevo.pnn.fileProvider", photo(File(context.filesDir, "beta/picked.png")))
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        // The photo is 1440 pixels wide, so a width within 360..720 shows that it was scaled down
        // before upload.
        assertTrue(uploadedAvatarWidth(before) in 360..720)
        // a picked file named by its path is uploaded scaled down and itself kept; one that is no
        // image uploads nothing
        val account = activity.supportFragmentManager.fragments.first { it is UserInfoFragment }
        val own = photo(File(context.filesDir, "beta/own.png"))
        account.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(own)))
        // The baseline is the URL stored after the first upload, so only a second, new upload
        // passes this check.
        assertTrue(uploadedAvatarWidth(storedUser()!!.avatarUrl) in 360..720)
        assertEquals(1440, BitmapFactory.decodeFile(own.path).width)
        val text = File(context.filesDir, "beta/notes.txt").apply { writeText("not an image") }
        account.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        // The text file is left exactly as it was written.
        assertEquals("not an image", text.readText())
    }

    @Test
    fun aResultThatArrivesAfterTheAccountScreenClosedIsNotShown() {
        signIn("u1")
        val screen = Robolectric.buildActivity(SettingActivity::class.java, Intent(context, SettingActivity::class.java).putExtra("NeedLogin", true)).setup()
        accountPage(screen.get(), "Alice Chen")
        // The fragment is kept after the screen is destroyed, so its view model can still be
        // reached.
        val account = screen.get().supportFragmentManager.fragments.first { it is UserInfoFragment } as UserInfoFragment
        screen.pause().stop().destroy()
        // A snapshot of the toast count, taken after the screen closed, so that any toast caused
        // by the late result would show as a difference.
        val toasts = ShadowToast.shownToastCount()
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Pushes an error result into the channel the fragment observes, just as a failed upload
        // would.
        runBlocking { account.uploadViewModel.userInfoChannel.send(Resource.error("late", null)) }
        // Runs any main-thread work the message triggers before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun anAvatarFromTheCameraIsTakenIntoTheProvidersFileAndUploaded() {
        signIn("u1")
        // Registers a capture activity so that the camera intent resolves to an app in this
        // environment.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        val activity = open(Intent(context, SettingActivity::class.java).putExtra("NeedLogin", true))
        accountPage(activity, "Alice Chen")
        val before = waitFor { storedUser() }!!.avatarUrl
        avatarChooser(activity).findViewById<TextView>(R.id.takeAPicture).performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        // EXTRA_OUTPUT names where the camera must write; it has to be a URI of the app's
        // FileProvider.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.nornevo.pnn.fileProvider", output.authority)
        // Plays the camera's part: writes the photo into the file behind that URI, then returns
        // RESULT_OK with no data, so the app must read the file it named.
        photo(File(context.filesDir, "beta/pnn_header.png"))
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        assertTrue(uploadedAvatarWidth(before) in 360..720)
    }

    @Test
    fun favouritesAndChangePasswordOpenTheCollectedArticlesAndLogoutClearsTheUserAndCloses() {
        signIn("u1")
        storeUuid("uuid-logout")
        val activity = openSettingsFromMain(mainScreen().get()).get()
        accountPage(activity, "Alice Chen")
        activity.findViewById<TextView>(R.id.favListBtn).performClick()
        // Both the favourites button and the change-password button open CollectArticlesActivity.
        assertEquals(CollectArticlesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<TextView>(R.id.modifyPasswordBtn).performClick()
        assertEquals(CollectArticlesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<TextView>(R.id.logoutBtn).performClick()
        // Checked right after the click with no waiting, so logout clears the token and the user
        // before the click returns.
        assertNull(PreferencesDataStoreUtil.getAuthorization())
        assertNull(PreferencesDataStoreUtil.getUserInfo())
        assertTrue(activity.isFinishing)
        // Logout registers the device again, which the server log shows under the stored
        // uuid-logout.
        assertTrue(waitFor { StubServer.LOG.readText().contains("POST /api/v5/device?deviceId=uuid-logout").takeIf { it } } == true)
    }
}
