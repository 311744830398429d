/*
 * Holds the NativeAdView and its MediaView for a native ad row, looking both up once in the
 * constructor.
 */
package app.search.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornevo.pnn.R;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdView nativeAdView;
    public final MediaView mediaView;

    public NativeAdViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // These lookups go straight into the fields, so a layout lacking either id leaves that
        // field null instead of throwing here.
        this.nativeAdView = (NativeAdView) view.findViewById(R.id.nativeAdView);
        this.mediaView = (MediaView) view.findViewById(R.id.mediaview);
    }
}
