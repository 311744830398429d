/*
 * Holds a banner row's image, title and video icon and forwards taps on the whole row to an
 * optional BannerClickListener, together with the row's adapter position. Views are looked up once
 * in the constructor, and filling them is left to whoever binds the holder.
 */
package app.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;

import app.ui.search.BannerClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView icon;
    /**
     * May be null, and then taps are ignored.
     */
    public final BannerClickListener listener;
    public final TextView titleLabel;
    public final ImageView videoIcon;

    public BannerViewHolder(View view, BannerClickListener bannerClickListener) {
        super(view);
        // Every lookup is checked, so a layout lacking any banner id throws here instead of
        // leaving a null field.
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.listener = bannerClickListener;
        View findViewById = view.findViewById(R.id.bannerImg);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bannerImg)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.bannerTitleLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.bannerTitleLabel)");
        this.titleLabel = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.bannerVideoIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.bannerVideoIcon)");
        this.videoIcon = (ImageView) findViewById3;
        // The whole item view is the tap target, not only the image.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BannerClickListener bannerClickListener = this.listener;
        if (bannerClickListener != null) {
            // The position is read when tapped, so it reflects moves made since binding. It can be
            // RecyclerView.NO_POSITION while the row is being removed.
            bannerClickListener.onBannerClick(getBindingAdapterPosition());
        }
    }
}
