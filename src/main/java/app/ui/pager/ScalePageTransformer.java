/*
 * ViewPager2 calls this with each page's offset from the centre. Pages more than one position away
 * are hidden, and nearer ones are scaled and shifted sideways.
 */
package app.ui.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

/* Scales neighbouring pages down to at least 85% and shifts them horizontally. */
public final class ScalePageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        int width = view.getWidth();
        int height = view.getHeight();
        // Starts as the 0.85 minimum scale and is later reused for the horizontal translation.
        float scaleOrOffset = 0.85f;
        // Positions of exactly -1 and 1 still go through the scaling branch.
        if (position < ((float) -1)) {
            view.setAlpha(0.0f);
        } else if (position <= 1.0f) {
            // Example: position 0.1 gives scale max(0.85, 0.9) = 0.9 and shrink 0.1. A 1000×2000
            // page then gets a horizontal margin of 50 and a vertical margin of 50, so the
            // translation is 100. At position -0.1 it is 50 - 50 = 0. From a distance of 0.15 on,
            // the scale stays at 0.85.
            float max = Math.max(scaleOrOffset, 1.0f - Math.abs(position));
            float shrink = 1.0f - max;
            float divisor = 2;
            float horizontalMargin = (((float) width) * shrink) / divisor;
            float verticalMargin = ((((float) height) * shrink) / divisor) / divisor;
            if (position < 0.0f) {
                scaleOrOffset = horizontalMargin - verticalMargin;
            } else {
                scaleOrOffset = horizontalMargin + verticalMargin;
            }
            view.setTranslationX(scaleOrOffset);
            view.setScaleX(max);
            view.setScaleY(max);
            // the scaled term is multiplied by 0, so visible pages stay fully opaque
            view.setAlpha((((max - 0.85f) / 0.14999998f) * 0.0f) + 1.0f);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
