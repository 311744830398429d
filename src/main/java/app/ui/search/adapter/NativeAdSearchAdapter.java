/*
 * List adapter for search results that mixes search items and native ads, diffed with
 * SearchPostDiffCallback. getItemViewType picks a type from the item. ArticleViewHolderFactory
 * builds the holder for that type and receives the shared BannerBindingListener. onBindViewHolder
 * then fills the holder by its class rather than by the type number. Native-ad holders get the SDK
 * ad plus optional AdData binding, while search-ad and article holders bind the item themselves.
 */
package app.ui.search.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import com.admob.mediation.kotlin.AdData;
import com.admob.mediation.kotlin.TrekAdmobAdViewBinder;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import app.article.adapter.ArticleViewHolderFactory;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.search.holder.ArticleViewHolder;
import app.search.holder.NativeAdViewHolder;
import app.search.holder.SearchItemAdViewHolder;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ListAdapter;

public final class NativeAdSearchAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> {
    public BannerBindingListener bannerBinder;

    public NativeAdSearchAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener bannerBinder) {
        super(diffCallBack);
        Intrinsics.checkNotNullParameter(diffCallBack, "diffCallBack");
        this.bannerBinder = bannerBinder;
    }

    @Override
    public int getItemViewType(int position) {
        SearchSuccess searchSuccess = getItem(position);
        boolean isAd = searchSuccess.isSuprAD();
        NativeAd nativeAd = searchSuccess.getNativeAd();
        // Example: a NativeAd with isSuprAD true gives 6, a NativeAd without it gives 2, and no
        // NativeAd gives 0 whatever isSuprAD says.
        return nativeAd != null ? (isAd ? 6 : 2) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof NativeAdViewHolder) {

            NativeAdViewHolder ad = (NativeAdViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            SearchSuccess post = searchSuccess;
            Intrinsics.checkNotNullParameter(post, "item");
            NativeAd nativeAd = post.getNativeAd();
            if (nativeAd != null) {
                // The media view is registered before setNativeAd, so the ad's media is shown in
                // it once the ad is attached.
                ad.nativeAdView.setMediaView(ad.mediaView);
                ad.nativeAdView.setNativeAd(nativeAd);
                AdData adData = post.getAdData();
                // AdData is optional; without it only the SDK binding above applies.
                if (adData != null) {
                    TrekAdmobAdViewBinder.INSTANCE.bindingAdView(adData, ad.nativeAdView);
                }
            }
        }
        // Not an else branch: a holder matching several of these classes would be bound by each.
        if (holder instanceof SearchItemAdViewHolder) {
            SearchItemAdViewHolder searchHolder = (SearchItemAdViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            searchHolder.bindItem(searchSuccess);
        }

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            articleHolder.bind(searchSuccess);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The mapping from type to holder lives in the factory, which also receives bannerBinder.
        return ArticleViewHolderFactory.createViewHolder(parent, viewType, bannerBinder);
    }

}
