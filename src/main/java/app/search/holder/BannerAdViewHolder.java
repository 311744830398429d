/*
 * Holds the views of a banner row that carries a native ad: the banner image, the title, the video
 * icon and the NativeAdView container. All of them are found once in the constructor. It has no
 * binding or click logic of its own, so filling these views and attaching the ad happens outside
 * this class.
 */
package app.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornevo.pnn.R;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final NativeAdView nativeAdView;
    public final TextView titleLabel;
    public final ImageView videoIcon;

    /**
     * Uses the same banner ids as the plain banner row plus bannerNativeAd. A missing id fails
     * here with a NullPointerException from the not-null check.
     */
    public BannerAdViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.bannerImg);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bannerImg)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.bannerTitleLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.bannerTitleLabel)");
        this.titleLabel = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.bannerVideoIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.bannerVideoIcon)");
        this.videoIcon = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.bannerNativeAd);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.bannerNativeAd)");
        // The bannerNativeAd view must be a NativeAdView, or this cast throws ClassCastException.
        this.nativeAdView = (NativeAdView) findViewById4;
    }
}
