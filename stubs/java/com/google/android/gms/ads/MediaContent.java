// Stand-in for Google Mobile Ads' MediaContent: the AdMob SDK needs Google Play services, which this
// host does not have. Only the main image, which the banner list reads from a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
