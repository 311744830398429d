/*
 * Fills a search result row that shows an ad instead of an article, using the NativeAd and AdData
 * carried by a SearchSuccess. When AdData is present, bindItem binds through TrekAdmobAdViewBinder
 * and takes icon, title, text and sponsor from AdData. Otherwise it attaches the NativeAd directly
 * and reads icon, headline and body from it. In both paths an icon that is absent, or whose lookup
 * throws, is replaced by the item's placeholder from resolvePlaceholder, which can turn the -999
 * marker into a random image id. Items without a NativeAd are left untouched.
 */
package app.search.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admob.mediation.kotlin.AdData;
import com.admob.mediation.kotlin.TrekAdmobAdViewBinder;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import app.ads.RandomImagePicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.Unit;
import com.google.android.gms.ads.nativead.NativeAd;
import kotlin.jvm.internal.Intrinsics;

public final class SearchItemAdViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final NativeAdView nativeAdView;
    public final TextView sponsorLabel;
    public final TextView titleLabel;
    public final TextView contentLabel;

    public SearchItemAdViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.articleIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.articleIcon)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.articleTitleLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.articleTitleLabel)");
        this.titleLabel = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.articleContentLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.articleContentLabel)");
        this.contentLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.sponsoredName);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.sponsoredName)");
        this.sponsorLabel = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.nativeAdView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.nativeAdView)");
        this.nativeAdView = (NativeAdView) findViewById5;
    }

    /**
     * Returns Unit when the row was bound and null when the item has no NativeAd. In that case no
     * view changes and the row keeps whatever a previous item set.
     */
    public final Unit bindItem(SearchSuccess searchSuccess) {
        Unit result;
        Intrinsics.checkNotNullParameter(searchSuccess, "item");
        NativeAd nativeAd = searchSuccess.getNativeAd();
        if (nativeAd != null) {
            AdData adData = searchSuccess.getAdData();
            // AdData takes priority over the NativeAd's own fields, but this branch is reached
            // only when the NativeAd is non-null too.
            if (adData != null) {
                TrekAdmobAdViewBinder.INSTANCE.bindingAdView(adData, this.nativeAdView);
                Object imgIconHd;
                // Overwritten with the AdData text when that text is present, so the same variable
                // serves as the null fallback for both title and text.
                String emptyText = "";
                // Any exception while reading the HD icon is swallowed and treated like a missing
                // icon, so the placeholder loads instead.
                try {
                    imgIconHd = adData.getImgIconHd();
                    if (imgIconHd == null) {
                        imgIconHd = resolvePlaceholder(searchSuccess);
                    }
                } catch (Exception unused) {
                    imgIconHd = resolvePlaceholder(searchSuccess);
                }
                // Glide takes either the icon object or an Integer resource id here, which is why
                // the image is typed Object.
                RequestBuilder<Drawable> request = Glide.with(PnnApplication.getAppContext()).load(imgIconHd);
                request = request.transition(DrawableTransitionOptions.withCrossFade());
                request.into(this.icon);
                TextView textView = this.titleLabel;
                String title = adData.getTitle();
                if (title == null) {
                    title = emptyText;
                }
                textView.setText(title);
                TextView textView2 = this.contentLabel;
                String text = adData.getText();
                if (text != null) {
                    emptyText = text;
                }
                textView2.setText(emptyText);
                // The sponsor is set as returned, unlike title and text, which fall back to an
                // empty string.
                this.sponsorLabel.setText(adData.getSponsor());
            } else {
                // Without AdData, the NativeAd itself is registered with the container view before
                // its fields are shown.
                this.nativeAdView.setNativeAd(nativeAd);
                Object image;
                try {
                    // The placeholder is used in three cases: no icon, an icon with no drawable,
                    // or an exception while reading it.
                    NativeAd.Image adIcon = nativeAd.getIcon();
                    if (adIcon != null) {
                        image = adIcon.getDrawable();
                        if (image == null) {
                            image = resolvePlaceholder(searchSuccess);
                        }
                    } else {
                        image = resolvePlaceholder(searchSuccess);
                    }
                } catch (Exception unused2) {
                    image = resolvePlaceholder(searchSuccess);
                }
                RequestBuilder<Drawable> request2 = Glide.with(PnnApplication.getAppContext()).load(image);
                request2 = request2.transition(DrawableTransitionOptions.withCrossFade());
                request2.into(this.icon);
                TextView textView3 = this.titleLabel;
                String headline = nativeAd.getHeadline();
                if (headline == null) {
                    headline = "";
                }
                textView3.setText(headline);
                TextView textView4 = this.contentLabel;
                String body = nativeAd.getBody();
                if (body == null) {
                    body = "";
                }
                textView4.setText(body);
                // This path has no sponsor value from the ad, so the label gets fixed text.
                this.sponsorLabel.setText("Sponsored");
            }
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the item's placeholder id, which may be null. The -999 marker is replaced by a
     * randomly picked id that is stored back on the item, so later calls and rebinds return that
     * same id. Example: an item holding -999 gets the picked id on its first call, and the next
     * call sees that id and returns it unchanged.
     */
    public final Integer resolvePlaceholder(SearchSuccess searchSuccess) {
        Integer placeHolder;
        // -999 asks for a randomly picked placeholder image
        if (searchSuccess.getPlaceHolder() == null || searchSuccess.getPlaceHolder().intValue() != -999) {
            placeHolder = searchSuccess.getPlaceHolder();
        } else {
            searchSuccess.setPlaceHolder(RandomImagePicker.INSTANCE.pickRandomImageId());
            placeHolder = searchSuccess.getPlaceHolder();
        }
        return placeHolder;
    }
}
