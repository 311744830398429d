// Stand-in for Google Mobile Ads' MediaView: the AdMob SDK needs Google Play services, which this
// host does not have. A plain FrameLayout (inflated from the app's layouts); it shows nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
