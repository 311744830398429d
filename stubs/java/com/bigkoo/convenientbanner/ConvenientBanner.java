// Replaces ConvenientBanner 2.0 (com.bigkoo:convenientbanner is not served; it was jcenter-only and
// built on android.support): a ViewPager whose pages are made by the given Holders, with
// setPages(creator, items) and startTurning(ms), which moves to the next page (wrapping) every ms.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * Wraps a plain ViewPager, so after the last page the turn task scrolls back to page 0. The
 * library's loop pager wraps without that jump, and in the library a touch pauses turning until
 * the touch ends; this stub does neither.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private long turningTime;
    private final Runnable turn = new Runnable() {
        @Override public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, final List<T> items) {
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return items.size(); }

            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                @SuppressWarnings("unchecked") Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turningTime = autoTurningTime;
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }
}
