// Replaces Trinea's AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager is not served;
// it was built on android.support): a ViewPager that, between startAutoScroll() and
// stopAutoScroll(), moves to the next page (wrapping) every setInterval milliseconds.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Unlike the library, a touch does not pause the scrolling here.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private final Runnable scroll = new Runnable() {
        @Override public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        stopAutoScroll();
        postDelayed(scroll, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(scroll);
    }
}
