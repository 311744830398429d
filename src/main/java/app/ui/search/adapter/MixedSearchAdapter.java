/*
 * Pager adapter for banner cards built from SearchSuccess items and diffed with
 * SearchItemDiffCallback. An item's view type depends only on whether it carries a NativeAd: 5
 * gives the ad holder and 4 the plain banner holder. Binding then switches on the holder's class.
 * Ad cards show an image, a labelled title and the native ad, filled from AdData when it is
 * present and from the NativeAd itself otherwise. Plain cards show the banner image, the title and
 * the video marker. Image sources fall back to RandomImagePicker when they are missing or fail.
 */
package app.ui.search.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import com.admob.mediation.kotlin.AdData;
import com.admob.mediation.kotlin.TrekAdmobAdViewBinder;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import app.ads.RandomImagePicker;
import app.history.OpenUriClickListener;
import app.ui.search.BannerClickListener;
import app.search.diff.SearchItemDiffCallback;
import app.search.holder.BannerAdViewHolder;
import app.search.holder.BannerViewHolder;
import app.article.list.ArticleType;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.MediaContent;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ListAdapter;

public final class MixedSearchAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> {

    /**
     * Passed to every plain banner holder so the host can learn of card clicks; ad holders are
     * built without it.
     */
    public BannerClickListener clickListener;
    public MixedSearchAdapter(SearchItemDiffCallback diffCallBack, BannerClickListener clickListener) {
        super(diffCallBack);
        Intrinsics.checkNotNullParameter(diffCallBack, "diffCallBack");
        this.clickListener = clickListener;

    }
    @Override
    public int getItemViewType(int position) {
        SearchSuccess searchSuccess = getItem(position);
        NativeAd nativeAd = searchSuccess.getNativeAd();

        // Example: an item holding a NativeAd gives 5 and any other item gives 4, the two values
        // onCreateViewHolder tells apart.
        return nativeAd != null ? 5 : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if(holder instanceof BannerAdViewHolder) {
            BannerAdViewHolder ad = (BannerAdViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            SearchSuccess post = searchSuccess;
            Intrinsics.checkNotNullParameter(post, "item");
            View itemView = ad.itemView;
            // 0 and 8 are View.VISIBLE and View.GONE, so the video icon shows only when the item's
            // types include the VIDEO name.
            ad.videoIcon.setVisibility(post.getTypes().contains(ArticleType.VIDEO.name()) ? 0 : 8);
            NativeAd nativeAd = post.getNativeAd();
            // With no NativeAd, only the video icon is updated and the rest of the card keeps its
            // previous contents; type 5 is only given to items that had one.
            if (nativeAd != null) {
                AdData adData = post.getAdData();
                if (adData != null) {
                    String iconPath;

                    // A null main image and any exception while reading it both fall back to a
                    // random picture URL.
                    try {
                        iconPath = adData.getImgMain();
                        if (iconPath == null) {
                            iconPath = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                        }
                    } catch (Exception ignored) {
                        iconPath = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                    }

                    RequestBuilder<Drawable> request = Glide.with(PnnApplication.getAppContext()).load(iconPath);
                    request = request.transition(DrawableTransitionOptions.withCrossFade());
                    request.into(ad.icon);
                    TextView titleView = ad.titleLabel;
                    StringBuilder builder = new StringBuilder();
                    // The title reads sponsor, bar, title: sponsor S and title T give "S | T", and
                    // a null title leaves "S | ".
                    builder.append(adData.getSponsor()).append(" | ");
                    String title = adData.getTitle();
                    if (title == null) {
                        title = "";
                    }

                    titleView.setText(builder.append(title).toString());
                    Intrinsics.checkNotNullExpressionValue(itemView, "this");
                    Uri uri = Uri.parse(adData.getUrl_original());
                    Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(adData.url_original)");
                    // Tapping anywhere on the card's root view opens the ad's original URL through
                    // OpenUriClickListener.
                    itemView.setOnClickListener(new OpenUriClickListener(itemView, uri));
                    // The mediation binder then attaches the AdData to the NativeAdView; this
                    // branch does not call setNativeAd itself.
                    TrekAdmobAdViewBinder.INSTANCE.bindingAdView(adData, ad.nativeAdView);
                } else {
                    Object icon;

                    try {
                        // Here the image is the main Drawable from the NativeAd's media content. A
                        // random URL is used when the media, the image or the read is missing or
                        // fails, and Glide accepts either as the model.
                        MediaContent image = nativeAd.getMediaContent();
                        if (image != null) {
                            icon = image.getMainImage();

                            if (icon == null) {
                                icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                            }
                        } else {
                            icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                        }
                    } catch (Exception e) {
                        icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                    }

                    RequestBuilder<Drawable> request = Glide.with(PnnApplication.getAppContext())
                           .load(icon);
                    request = request.transition(DrawableTransitionOptions.withCrossFade());
                    request.into(ad.icon);
                    TextView titleView = ad.titleLabel;
                    // Without AdData the label is the fixed word Sponsored: headline H gives
                    // "Sponsored | H", and a null headline leaves the prefix alone.
                    StringBuilder builder = new StringBuilder("Sponsored | ");
                    String headline = nativeAd.getHeadline();
                    if (headline == null) {
                        headline = "";
                    }

                    titleView.setText(builder.append(headline).toString());
                    // Attaching the NativeAd to its NativeAdView hands this view to the ads SDK
                    // for that ad.
                    ad.nativeAdView.setNativeAd(nativeAd);
                }
            }
        }

        if(holder instanceof BannerViewHolder) {

            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            SearchSuccess post = searchSuccess;
            Intrinsics.checkNotNullParameter(post, "item");

            // An empty or null banner image string falls back to a random picture.
            String bannerImg = post.getBannerImg();
            Boolean hasBannerImg = Boolean.FALSE;
            if (bannerImg != null) {
                hasBannerImg = bannerImg.length() > 0;
            }
            String iconPath = hasBannerImg.booleanValue() ? post.getBannerImg() : RandomImagePicker.INSTANCE.pickRandomImageUrl();
            RequestBuilder<Drawable> request = Glide.with(PnnApplication.getAppContext()).load(iconPath);
            request = request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(bannerHolder.icon);

            bannerHolder.titleLabel.setText(post.getTitle());
            // The plain card's title comes straight from the item, and the video marker follows
            // the same VIDEO rule as the ad card.
            bannerHolder.videoIcon.setVisibility(post.getTypes().contains(ArticleType.VIDEO.name()) ? 0 : 8);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BannerClickListener listener = this.clickListener;
        // Both holders are inflated; the ad holder is used for view type 5.
        RecyclerView.ViewHolder bannerHolder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_list_item, parent, false), listener);
        BannerAdViewHolder adHolder = new BannerAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_list_ad_item, parent, false));
        // The condition reduces to viewType == 5, so every other type, 4 included, gets the plain
        // banner holder.
        return viewType != 4 && viewType == 5 ? adHolder : bannerHolder;
    }

}
