/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. A data payload is passed
 * as a CloudMessageDto through the shared companion channel. When the main activity is not
 * resumed, it is also shown as a system notification. A notification-only payload is shown but
 * never sent to the channel. Tapping a notification starts SplashActivity with the post and
 * comment ids.
 */
package com.nornevo.pnn.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.main.response.CloudMessageDto
import com.nornevo.pnn.main.splash.view.SplashActivity
import app.ads.PreferencesDataStoreUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MessageService : FirebaseMessagingService(), CoroutineScope {

    /**
     * Backs coroutineContext, so each launch here uses the main dispatcher unless another
     * dispatcher is given.
     */
    private val scope = MainScope()

    companion object {
        // Capacity 1 means one message waits for a collector, and a further send suspends its
        // coroutine until that message is received.
        val messageChannel = Channel<CloudMessageDto>(1)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from
        remoteMessage.from
        // A present data payload takes precedence, so the notification payload is then never read.
        if (remoteMessage.data.isNotEmpty()) {
            "Message data payload: ${remoteMessage.data}"

            var title = remoteMessage.data["title"]
            var body = remoteMessage.data["body"]
            // Post and comment ids come from the query of the deep link
            var deepLink = remoteMessage.data["deeplink_url"]?.let { Uri.parse(it) }
            // For example, a link whose query is postid=12&commentid=5 gives postId "12" and
            // commentId "5", while a missing link or parameter leaves null.
            var postId: String? = deepLink?.getQueryParameter("postid")
            var commentId: String? = deepLink?.getQueryParameter("commentid")
            // Main.immediate runs the send at once when already on the main thread, and the DTO is
            // sent even if title or body is null.
            launch(Dispatchers.Main.immediate) {
                messageChannel.send(CloudMessageDto(title, body, postId, commentId))
            }
            // While the main activity is resumed, the message reaches the app only through the
            // channel.
            if (title != null && body != null && !PnnApplication.mainActivityResumed) {
                showNotification(body, title, postId, commentId)
            }
        } else {
            // Check if message contains a notification payload.
            val notification = remoteMessage.notification
            if (notification != null) {
                var title = notification.title
                var body = notification.body
                if (title != null && body != null) {
                    // No ids here: a notification-only message opens the app, not an article.
                    showNotification(body, title, null, null)
                }
            }
        }
    }


    fun showNotification(message: String,
                         title: String,
                         postId: String?,
                         commentId: String?) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.default_notification_channel_id)
        val name: CharSequence = getString(R.string.app_name)

        // Channels exist only from Android O, and creating one again with the same id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }


        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("PostId", postId);
        intent.putExtra("CommentId", commentId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras become
        // the latest post and comment ids.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher_oh)
            .setContentTitle(if (title == "") getString(R.string.app_name) else title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)


        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }




    /**
     * Stores the refreshed token on the IO dispatcher, off the main thread.
     */
    override fun onNewToken(token: String) {

        launch(Dispatchers.IO) {
            PreferencesDataStoreUtil.setCloudMessageToken(token)
        }

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
