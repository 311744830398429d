/*
 * Shows a native ad's cached background image in an ImageView that fills its ConstraintLayout
 * parent, then hands the view to the ad's click-action setup.
 */
package com.dalvovel.net.extension;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvovel.net.dto.trek.response.TrekNativeAd;
import com.dalvovel.net.utils.TrekSdkSettingsUtils;

import org.jetbrains.annotations.NotNull;

public final class ImageViewKt {

    public static final void setImage(@NotNull ImageView $this$setImage, @NotNull TrekNativeAd trekNativeAd) {

        // These params need a ConstraintLayout parent; MATCH_PARENT with all four edges tied to
        // PARENT_ID stretches the image over the whole parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );

        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        $this$setImage.setLayoutParams(layoutParams);

        $this$setImage.setVisibility(android.view.View.VISIBLE);
        $this$setImage.setAlpha(1.0f);
        $this$setImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the in-memory image cache is consulted; if the placeholder key has no entry, the
        // background is left unchanged and nothing is fetched here.
        Bitmap drawable = TrekSdkSettingsUtils.INSTANCE.getImageCache().get(trekNativeAd.getMediaSrc$trek_sdk_release().getBackgroundPlaceHolder());
        if (drawable != null) {
            $this$setImage.setBackground(new BitmapDrawable($this$setImage.getResources(), drawable));
        }
            
        // Runs whether or not a cached bitmap was found.
        trekNativeAd.setNativeAdClickAction($this$setImage);
        
    }
}
