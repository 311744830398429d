// Stand-in for Google Mobile Ads' legacy CustomEventNative: the AdMob SDK needs Google Play
// services, which this host does not have. The SDK calls requestNativeAd on the custom event a
// mediation group names; here only a test does.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;

public interface CustomEventNative extends CustomEvent {
    void requestNativeAd(Context context, CustomEventNativeListener listener, String serverParameter,
                         NativeMediationAdRequest mediationAdRequest, Bundle customEventExtras);
}
