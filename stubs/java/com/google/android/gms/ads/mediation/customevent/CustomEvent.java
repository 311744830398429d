// Stand-in for Google Mobile Ads' legacy custom-event API (mediation.customevent): the AdMob SDK
// needs Google Play services, which this host does not have, and the served 25.5.0 no longer has
// this API. The lifecycle calls the SDK makes on an adapter.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
