// Stand-in for Firebase Cloud Messaging's RemoteMessage: there is no Firebase project config in the
// tree and no push service here. Built from a Bundle laid out like an FCM intent's extras: "from",
// the data pairs, and "gcm.notification.title" / "gcm.notification.body" for a notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String TITLE_KEY = "gcm.notification.title";
    private static final String BODY_KEY = "gcm.notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data pairs: every string extra except the reserved "google."/"gcm." keys and "from". */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null unless the message carries a notification title or body. */
    public Notification getNotification() {
        if (!bundle.containsKey(TITLE_KEY) && !bundle.containsKey(BODY_KEY)) {
            return null;
        }
        return new Notification(bundle.getString(TITLE_KEY), bundle.getString(BODY_KEY));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
