// Stand-in for Google Mobile Ads' legacy CustomEventNativeListener: the AdMob SDK needs Google Play
// services, which this host does not have. The callbacks a custom event makes to the SDK.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public interface CustomEventNativeListener {
    void onAdLoaded(UnifiedNativeAdMapper mapper);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdImpression();
}
