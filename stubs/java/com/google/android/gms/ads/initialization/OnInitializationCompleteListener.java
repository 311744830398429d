// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: the AdMob SDK needs Google Play
// services, which this host does not have.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
