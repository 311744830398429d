// Stands in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>), which is not served
// here: only the members the Trek ad SDK calls, with no measurement behind them.
package com.iab.omid.library.aotternet.adsession;

import android.view.View;

public class AdSession {
    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration,
            AdSessionContext adSessionContext) {
        // Works before Omid.activate, unlike the OM SDK, which throws IllegalStateException then.
        return new AdSession();
    }

    public void registerAdView(View adView) {
    }

    public void start() {
    }

    public void finish() {
    }
}
