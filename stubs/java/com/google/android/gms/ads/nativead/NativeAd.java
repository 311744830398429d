// Stand-in for Google Mobile Ads' native ad (nativead.NativeAd): the AdMob SDK needs Google Play
// services, which this host does not have, so no ad is ever served here. A test may subclass it and
// hand one to AdLoader.setFilledNativeAd. Only the assets the app reads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
