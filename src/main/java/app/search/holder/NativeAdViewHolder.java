package app.search.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornevo.pnn.R;

import t.y.c.j;

/**
 * Both views are looked up without null checks, so a layout missing either one leaves that field
 * null.
 */
public final class NativeAdViewHolder extends RecyclerView.a0_2 {
    public final NativeAdView nativeAdView;
    public final MediaView mediaView;

    public NativeAdViewHolder(View view) {
        super(view);
        j.e(view, "itemView");
        this.nativeAdView = (NativeAdView) view.findViewById(R.id.nativeAdView);
        this.mediaView = (MediaView) view.findViewById(R.id.mediaview);
    }
}
