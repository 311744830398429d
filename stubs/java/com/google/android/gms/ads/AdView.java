// Stand-in for Google Mobile Ads' banner AdView: the AdMob SDK needs Google Play services, which
// this host does not have. A plain FrameLayout; loadAd() answers, on the main looper, with a
// "no fill" LoadAdError through the listener, as a device with no ad to serve would, unless a test
// asked for filled banners through setFilled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private static volatile boolean filled;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Test hook: whether every later banner request is filled (false: no fill again). */
    public static void setFilled(boolean filledBanners) {
        filled = filledBanners;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads without ad size or unit ID, which the library requires.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null && filled) {
                listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    /**
     * Empty here, unlike the library.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
