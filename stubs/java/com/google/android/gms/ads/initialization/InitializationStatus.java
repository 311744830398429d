// Stand-in for Google Mobile Ads' InitializationStatus: the AdMob SDK needs Google Play services,
// which this host does not have. The app reads nothing from it, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
