/*
 * Turns incoming push messages into system notifications and passes refreshed tokens to a storage
 * step. For each message, the notification part is rebuilt from the raw bundle when absent. A
 * notification is posted only if both of its first two fields are set; it gets the default
 * notification sound and goes on the channel named by a string resource. A token refresh runs a
 * suspend block that writes the token and then reads a value back.
 */
package com.nornevo.pnn.firebase

import a6.j_2
import af.e0_2
import af.p0_2
import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.n0_2
import b0.v_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import de.c_2
import de.d_2
import de.w_2
import java.util.Objects
import o.b_2
import tb.u_2

class PnnFirebaseMessagingService : FirebaseMessagingService() {

    override fun d(remoteMessage: RemoteMessage) {
        val from: String? = remoteMessage.c.getString("from")
        if (remoteMessage.o0().isNotEmpty()) {
            Objects.toString(remoteMessage.o0())
        }
        // Builds the notification payload from the raw bundle when it is not set yet
        if (remoteMessage.e == null && u_2.k(remoteMessage.c)) {
            remoteMessage.e = RemoteMessage.a_2(u_2(remoteMessage.c))
        }
        // If either field is missing, nothing is posted and the message is dropped without notice.
        if(remoteMessage.e?.a != null && remoteMessage.e?.b != null){
            val channelId = getString(R.string.default_notification_channel_id)
            val defaultPushSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = v_2(this, channelId)
            notificationBuilder.s.icon = R.drawable.ic_notfication
            notificationBuilder.e = v_2.b(remoteMessage.e?.a)
            notificationBuilder.f = v_2.b(remoteMessage.e?.b)
            notificationBuilder.c(true)
            notificationBuilder.e(defaultPushSound)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O (API 26), so older devices post
            // without creating one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                b_2.b()
                val channel = j_2.a(channelId)
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.a())
        }
    }

    override fun e(token: String) {
        // Stores the refreshed token, then reads the stored value back
        val saveToken: suspend (e0_2) -> Unit = {
            c_2.a.javaClass
            a1.f_2.a(c_2.a(PnnApplication.b_2.a()), w_2(token, null))
            c_2.a.javaClass
            af.f_2.b(d_2(null)) as String?
        }
        af.f_2.a(n0_2.d(p0_2.b), null, saveToken, 3)
    }
}
