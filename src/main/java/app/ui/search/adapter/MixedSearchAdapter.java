package app.ui.search.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import app.main.core.ui.search.holder.BannerViewHolder;
import app.article.list.ArticleType;
import app.shared.view.helper.ViewHelper;

import app.request.h;
import o.e.b.c.a.l;
import o.e.b.c.g.a.yr;

import t.y.c.j;

import w.u.b.w_2;

/**
 * Banner pager adapter; type 5 for items with a native ad, 4 otherwise.
 */
public final class MixedSearchAdapter extends w_2<SearchSuccess, RecyclerView.a0_2> {

    public BannerClickListener clickListener;
    public MixedSearchAdapter(SearchItemDiffCallback diffCallBack, BannerClickListener clickListener) {
        super(diffCallBack);
        j.e(diffCallBack, "diffCallBack");
        this.clickListener = clickListener;

    }
    @Override
    public int i(int position) {
        SearchSuccess searchSuccess = e_3.f.get(position);
        o.e.b.c.a.z.b nativeAd = searchSuccess.getNativeAd();

        return nativeAd != null ? 5 : 4;
    }

    @Override
    public void o(RecyclerView.a0_2 holder, int position) {
        j.e(holder, "holder");
        if(holder instanceof BannerAdViewHolder) {
            BannerAdViewHolder ad = (BannerAdViewHolder) holder;
            SearchSuccess searchSuccess = e_3.f.get(position);
            j.d(searchSuccess, "getItem(position)");
            SearchSuccess post = searchSuccess;
            j.e(post, "item");
            View itemView = ad.b_4;
            // Video marker is shown only when the item's types contain the VIDEO name; 0 and 8 are
            // visible and gone.
            ad.videoIcon.setVisibility(post.getTypes().contains(ArticleType.VIDEO.name()) ? 0 : 8);
            o.e.b.c.a.z.b nativeAd = post.getNativeAd();
            if (nativeAd != null) {
                // With ad data the banner is drawn from that data; without it, from the native
                // ad's own assets.
                AdData adData = post.getAdData();
                if (adData != null) {
                    String iconPath;

                    // Any failure reading the main image falls back to a random picture so the
                    // slot never stays blank.
                    try {
                        iconPath = adData.getImgMain();
                        if (iconPath == null) {
                            iconPath = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                        }
                    } catch (Exception ignored) {
                        iconPath = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                    }

                    h<Drawable> request = o.d.a.b.e(PnnApplication.getAppContext()).o(iconPath);
                    request.B(o.d.a.m.w.e.c.b());
                    request.z(ad.imageView);
                    TextView titleView = ad.titleView;
                    StringBuilder builder = new StringBuilder();
                    // Title reads "sponsor | title", with an empty title when none is given.
                    builder.append(adData.getSponsor()).append(" | ");
                    String title = adData.getTitle();
                    if (title == null) {
                        title = "";
                    }

                    titleView.setText(builder.append(title).toString());
                    j.d(itemView, "this");
                    Uri uri = Uri.parse(adData.getUrl_original());
                    j.d(uri, "Uri.parse(adData.url_original)");
                    // Tapping the whole item opens the ad's original URL.
                    itemView.setOnClickListener(new OpenUriClickListener(itemView, uri));
                    TrekAdmobAdViewBinder.INSTANCE.bindingAdView(adData, ad.nativeAdView);
                } else {
                    Object icon;

                    // Image lookup falls back to a random picture when there is no image, no
                    // drawable, or any exception.
                    try {
                        l image = nativeAd.e();
                        if (image != null) {
                            yr imageImpl = (yr) image;

                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                o.e.b.c.e.a wrapper = imageImpl.a.c();
                                if (wrapper != null) {
                                    icon = (Drawable) o.e.b.c.e.b.m0(wrapper);
                                } else {
                                    icon = null;
                                }
                            } catch (RemoteException e) {
                                o.e.b.c.d.n.m.b.K3("", e);
                                icon = null;
                            }

                            if (icon == null) {
                                icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                            }
                        } else {
                            icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                        }
                    } catch (Exception e) {
                        icon = RandomImagePicker.INSTANCE.pickRandomImageUrl();
                    }

                    // The loader receives either a drawable or a URL string, depending on which
                    // lookup succeeded.
                    h<Drawable> request = o.d.a.b.e(PnnApplication.getAppContext())
                           .n(icon);
                    request.B(o.d.a.m.w.e.c.b());
                    request.z(ad.imageView);
                    TextView titleView = ad.titleView;
                    // Without ad data the title is "Sponsored | " plus the native headline, or
                    // nothing after the separator.
                    StringBuilder builder = ViewHelper.newStringBuilder("Sponsored | ");
                    String headline = nativeAd.c();
                    if (headline == null) {
                        headline = "";
                    }

                    titleView.setText(builder.append(headline).toString());
                    // Registers the native ad with its view so the ad SDK can track it.
                    ad.nativeAdView.setNativeAd(nativeAd);
                }
            }
        }

        if(holder instanceof BannerViewHolder) {

            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            SearchSuccess searchSuccess = e_3.f.get(position);
            j.d(searchSuccess, "getItem(position)");
            SearchSuccess post = searchSuccess;
            j.e(post, "item");

            // An empty banner image string falls back to a random picture.
            String bannerImg = post.getBannerImg();
            Boolean hasBannerImg = null;
            if (bannerImg != null) {
                hasBannerImg = bannerImg.length() > 0;
            }
            // A null banner image leaves the flag null, so this check fails instead of falling
            // back.
            j.c(hasBannerImg);
            String iconPath = hasBannerImg.booleanValue() ? post.getBannerImg() : RandomImagePicker.INSTANCE.pickRandomImageUrl();
            h<Drawable> request = o.d.a.b.e(PnnApplication.getAppContext()).o(iconPath);
            request.B(o.d.a.m.w.e.c.b());
            request.z(bannerHolder.imageView);

            bannerHolder.titleView.setText(post.getTitle());
            bannerHolder.videoIcon.setVisibility(post.getTypes().contains(ArticleType.VIDEO.name()) ? 0 : 8);
        }
    }

    @Override
    public RecyclerView.a0_2 p(ViewGroup parent, int viewType) {
        j.e(parent, "parent");
        BannerClickListener listener = this.clickListener;
        // Both holders are inflated; the ad holder is used for view type 5.
        RecyclerView.a0_2 bannerHolder = new BannerViewHolder(ViewHelper.inflateView(parent, R.layout.view_banner_list_item, parent, false,
                "LayoutInflater.from(pare\u2026  false\n                )"), listener);
        BannerAdViewHolder adHolder = new BannerAdViewHolder(ViewHelper.inflateView(parent, R.layout.view_banner_list_ad_item, parent, false,
                "LayoutInflater.from(pare\u2026  false\n                )"));
        // Any type other than 5 gets the article banner holder.
        return viewType != 4 && viewType == 5 ? adHolder : bannerHolder;
    }

}
