// Stands in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>), which is not served
// here: only the members the Trek ad SDK calls, with no measurement behind them.
package com.iab.omid.library.aotternet;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
