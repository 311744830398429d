// Stand-in for Google Mobile Ads' AdListener: the AdMob SDK needs Google Play services, which this
// host does not have. Only the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
