// Stand-in for Google Mobile Ads' native ad (nativead.NativeAd): the AdMob SDK needs Google Play
// services, which this host does not have, so no ad is ever served here. A test may subclass it and
// hand one to AdLoader.setFilledNativeAd. Only the assets the app reads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    /** The extras a mediation adapter put on the ad (an empty bundle for a plain AdMob ad). */
    public Bundle getExtras() {
        return new Bundle();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
