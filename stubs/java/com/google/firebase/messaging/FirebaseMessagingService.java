// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: there is no Firebase project
// config in the tree and no push service here. A plain Service; the app's subclass overrides the
// two callbacks, which only a test (or a manifest-declared start) calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
