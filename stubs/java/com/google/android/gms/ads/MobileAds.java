// Stand-in for Google Mobile Ads' MobileAds (play-services-ads): the AdMob SDK needs Google Play
// services, which this host does not have. initialize() only reports, on the main looper, that
// initialisation is done, with an empty status (no ad adapters).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        InitializationStatus emptyStatus = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(emptyStatus));
    }
}
