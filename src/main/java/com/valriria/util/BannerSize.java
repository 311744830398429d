/*
 * Computes banner and layout pixel sizes from the screen size, using a fixed 320:50 ratio. The
 * constructor reads the screen width and height once. getBannerWidth picks an override, the screen
 * height (when locked and in landscape) or the screen width, and the height and layout getters
 * scale from that width unless setCustomWidth has switched to a custom size.
 */
package com.valriria.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class BannerSize {
    boolean customSize;
    boolean locked;
    Context context;
    int baseWidth = 320;
    int baseHeight = 50;
    int screenWidth;
    int screenHeight;
    int scaledHeight;
    int customWidth;
    int overrideWidth = 0;

    public BannerSize(Context context) {
        this.context = context;
        DisplayMetrics dm;
        // The cast fails when context is not an Activity, and the catch then reads the display
        // through the window service. If both attempts fail, both screen dimensions stay 0, and so
        // do all sizes derived from them.
        try {
            dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        catch (Exception e) {
            Util.logException(e);
            try {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
            catch (Exception ex) {
                Util.logException(ex);
            }
        }
    }

    private int scale(float frac, int base, int wished) {
        // Divides before multiplying, in float, then truncates; a 1080 px width gives 1080 / 320 *
        // 50 = 168.75, so 168.
        return (int) (frac / base * wished);
    }

    private boolean useScreenHeight() {
        return (locked == true && isPortrait() == false);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setCustomWidth(int width) {
        customSize = true;
        // The argument is used as a height: 100 gives 100 / 50 * 320 = 640 as the layout width,
        // while customWidth keeps 100 as the banner and layout height.
        scaledHeight = (int) ((float) width / baseHeight * baseWidth);
        customWidth = width;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setOverrideWidth(int width) {
        this.overrideWidth = width;
    }

    public int getBannerWidth() {
        // Any positive override wins; 0 or below falls through to the orientation rule.
        return overrideWidth > 0 ? overrideWidth
                : useScreenHeight() ? getScreenHeight() : getScreenWidth();
    }

    public int getBannerHeight() {
        return customSize ? customWidth : scale(getBannerWidth(), baseWidth, baseHeight);
    }

    public int getLayoutWidth() {
        return customSize ? scaledHeight : getBannerWidth();
    }

    public int getLayoutHeight() {
        return customSize ? customWidth : getBannerHeight();
    }

    public boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == 1 ? true : false;  // 1 = portrait, 2 = landscape
    }

    public boolean isLocked() {
        return locked;
    }

}
