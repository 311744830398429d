/*
 * Robolectric tests of push messaging and background work. Token lookup and refresh store the
 * token and a uuid, which MainActivity then registers with the server. A data message shows an
 * in-app dialog while main is in front, or a notification that opens SplashActivity otherwise.
 * MyWorker runs under WorkManager. deliver hands a RemoteMessage built from key/value pairs to a
 * fresh MessageService. startMain records every controller, so tearDown can destroy any screen
 * left open, close the single shared dialog and take a pending message off
 * MessageService.messageChannel.
 */
package com.nornevo.pnn

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ads.PreferencesDataStoreUtil
import app.article.list.CloudMessageDialog
import app.firebase.FirebaseTokenListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.RemoteMessage
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.firebase.MessageService
import com.nornevo.pnn.firebase.MyWorker
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.home.view.MainActivity
import com.nornevo.pnn.main.splash.view.SplashActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// A sandbox of its own (the package named is not instrumented: it only sets this class apart): the
// cloud messages go through one app-wide channel, which MainActivities that other test classes leave
// open would otherwise read.
@Config(instrumentedPackages = ["com.nornevo.pnn.pushtest"])
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The shadow notification manager collects every notification posted, so tests can read them
     * back.
     */
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val mains = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        StubServer.start()
        clearStores()
    }

    @After
    fun tearDown() {
        if (CloudMessageDialog.instance.isAdded) CloudMessageDialog.instance.dismissAllowingStateLoss()
        mains.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        MessageService.messageChannel.tryReceive()
        clearStores()
        stopKoin()
    }

    /**
     * Calls the listener's completion directly with a finished task holding token, as a finished
     * Firebase lookup would.
     */
    private fun lookUpToken(token: String) =
        FirebaseTokenListener(context as PnnApplication).onComplete(Tasks.forResult(InstanceIdResult { token }))

    /**
     * Each delivery creates a new service instance; the message's data is exactly the given pairs.
     */
    private fun deliver(vararg pairs: Pair<String, String>) = Robolectric.buildService(MessageService::class.java).create().get()
        .onMessageReceived(RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } }))

    /**
     * The link's postid=p1 and commentid=c1 later appear as the PostId and CommentId extras.
     */
    private fun dataMessage() = deliver("title" to "Breaking", "body" to "Read this", "deeplink_url" to "https://pnn.example/post?postid=p1&commentid=c1")

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(context, MainActivity::class.java).putParcelableArrayListExtra("homeCategories", arrayListOf(CategoryX("News", "news"))))
        .also { mains.add(it) }

    /**
     * CloudMessageDialog is a single shared instance; it counts as shown once it is added and its
     * view exists.
     */
    private fun shownDialog() = waitFor { CloudMessageDialog.instance.takeIf { it.isAdded && it.view != null } }!!

    @Test
    fun tokenLookupAndRefreshStoreTheTokenAndAUuidThatMainRegisters() {
        lookUpToken("token-1")
        val uuid = waitFor { PreferencesDataStoreUtil.getUuid() }!!
        assertEquals("token-1", waitFor { PreferencesDataStoreUtil.getCloudMessageToken() })
        Robolectric.buildService(MessageService::class.java).create().get().onNewToken("token-2")
        waitFor { PreferencesDataStoreUtil.getCloudMessageToken()?.takeIf { it == "token-2" } }
        startMain().setup()
        // The registration carries the stored uuid and the latest token, token-2; the trailing &
        // shows that more parameters follow.
        assertTrue(waitFor { StubServer.LOG.readText().contains("POST /api/v5/device?deviceId=$uuid&registrationToken=token-2&").takeIf { it } } == true)
    }

    @Test
    fun aLaterTokenLookupKeepsTheStoredUuid() {
        lookUpToken("token-1")
        val uuid = waitFor { PreferencesDataStoreUtil.getUuid() }!!
        // A later lookup replaces the token but must not create a new uuid.
        lookUpToken("token-3")
        waitFor { PreferencesDataStoreUtil.getCloudMessageToken()?.takeIf { it == "token-3" } }
        assertEquals(uuid, PreferencesDataStoreUtil.getUuid())
    }

    @Test
    fun dataMessageWhileMainIsInFrontShowsTheDialogWhoseGoOpensTheArticleAndItsComments() {
        startMain().setup()
        dataMessage()
        val dialog = shownDialog()
        assertEquals("Breaking", dialog.requireView().findViewById<TextView>(R.id.cloudTitle).text.toString())
        assertEquals("Read this", dialog.requireView().findViewById<TextView>(R.id.cloudMessage).text.toString())
        // While main is in front, the message goes to the dialog and no notification is posted.
        assertTrue(notifications.allNotifications.isEmpty())
        val host = dialog.requireActivity()
        dialog.requireView().findViewById<TextView>(R.id.goChatRoom).performClick()
        val article = shadowOf(host).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, article.component!!.className)
        assertEquals("p1", article.getStringExtra("PostId"))
        assertEquals("c1", article.getStringExtra("CommentId"))
        // Go also closes the dialog.
        assertTrue(waitFor { (!dialog.isAdded).takeIf { it } } == true)
    }

    @Test
    fun aSecondMessageWhileTheDialogShowsTakesItsPlaceAndGoOpensTheSecondArticle() {
        startMain().setup()
        dataMessage()
        val dialog = shownDialog()
        val host = dialog.requireActivity()
        // A second message while the dialog shows updates the same instance; Go then follows the
        // second link.
        deliver("title" to "Update", "body" to "More", "deeplink_url" to "https://pnn.example/post?postid=p2&commentid=c2")
        assertEquals("Update", waitFor { dialog.view?.findViewById<TextView>(R.id.cloudTitle)?.text?.toString()?.takeIf { it == "Update" } })
        dialog.requireView().findViewById<TextView>(R.id.goChatRoom).performClick()
        assertEquals("p2", shadowOf(host).nextStartedActivity.getStringExtra("PostId"))
    }

    @Test
    fun cancelClosesTheDialogWithoutOpeningAnything() {
        startMain().setup()
        dataMessage()
        val dialog = shownDialog()
        val host = dialog.requireActivity()
        dialog.requireView().findViewById<TextView>(R.id.cancel).performClick()
        assertTrue(waitFor { (!dialog.isAdded).takeIf { it } } == true)
        // Cancel starts nothing from the host activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun dataMessageWithMainInTheBackgroundPostsANotificationThatOpensTheAppAtTheArticle() {
        // Main is paused, stopped and has saved its state, as when the app goes to the background;
        // the message then becomes a notification.
        startMain().setup().pause().stop().saveInstanceState(Bundle())
        dataMessage()
        val notification = notifications.allNotifications.single()
        assertEquals("Breaking", shadowOf(notification).contentTitle.toString())
        assertEquals("Read this", shadowOf(notification).contentText.toString())
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals("p1", open.getStringExtra("PostId"))
        assertEquals("c1", open.getStringExtra("CommentId"))
    }

    @Test
    fun dataMessageWithoutADeepLinkPostsTheNotificationWithoutAnArticle() {
        startMain().setup().pause().stop().destroy()
        deliver("title" to "Breaking", "body" to "Read this")
        // Without deeplink_url, the notification's intent carries no PostId.
        val open = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertNull(open.getStringExtra("PostId"))
    }

    @Test
    fun notificationOnlyMessagePostsTheNotificationWithoutAnArticle() {
        startMain().setup().pause().stop().destroy()
        // Keys with the gcm.notification. prefix give the RemoteMessage a notification payload
        // instead of data.
        deliver("gcm.notification.title" to "Hello", "gcm.notification.body" to "News today")
        val notification = notifications.allNotifications.single()
        assertEquals("Hello", shadowOf(notification).contentTitle.toString())
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        // Passes whether PostId is missing or present but null.
        assertFalse(open.hasExtra("PostId") && open.getStringExtra("PostId") != null)
    }

    @Test
    fun workManagerRunsMyWorkerToSuccess() {
        // Robolectric leaves the context's process name empty when the manifest's application has meta-data
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        val request = OneTimeWorkRequest.from(MyWorker::class.java)
        WorkManager.getInstance(context).enqueue(request)
        // Polls until the work reaches a finished state; a success must be that state.
        val state = waitFor { WorkManager.getInstance(context).getWorkInfoById(request.id).get()?.state?.takeIf { it.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }
}
