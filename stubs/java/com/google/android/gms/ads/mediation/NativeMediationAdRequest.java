// Stand-in for Google Mobile Ads' NativeMediationAdRequest: the AdMob SDK needs Google Play
// services, which this host does not have. The custom event reads nothing from it.
package com.google.android.gms.ads.mediation;

public interface NativeMediationAdRequest {
}
