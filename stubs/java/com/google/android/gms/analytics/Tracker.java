// Stand-in for Google Analytics v4's Tracker (not served): screen names and hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
