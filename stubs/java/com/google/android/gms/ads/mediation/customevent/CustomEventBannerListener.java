// Stand-in for Google Mobile Ads' legacy CustomEventBannerListener: the AdMob SDK needs Google Play
// services, which this host does not have. The callbacks a banner custom event makes to the SDK
// (those TrekCustomBannerEventForwarder makes).
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();
}
