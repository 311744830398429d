// Stand-in for Google Mobile Ads' legacy formats.NativeAd: the AdMob SDK needs Google Play
// services, which this host does not have. Only its Image, which a custom event's mapper carries.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
