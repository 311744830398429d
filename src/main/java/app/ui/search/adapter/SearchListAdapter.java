/*
 * List adapter for search results, diffed with SearchPostDiffCallback, whose row types depend on
 * the item and on a stored browsing-mode preference. ArticleViewHolderFactory turns each type into
 * a holder and receives the shared BannerBindingListener. Binding hands the item to search-ad or
 * article holders according to their class, and holders of any other class are left unbound.
 */
package app.ui.search.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import app.article.adapter.ArticleViewHolderFactory;
import app.ads.PreferencesDataStoreUtil;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.search.holder.ArticleViewHolder;
import app.search.holder.SearchItemAdViewHolder;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ListAdapter;

public final class SearchListAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> {
    public BannerBindingListener bannerBinder;
    public SearchListAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener binder) {
        super(diffCallBack);
        Intrinsics.checkNotNullParameter(diffCallBack, "diffCallBack");
        bannerBinder = binder;
    }
    @Override
    public int getItemViewType(int position) {
        /**
         * y lista de posts de SearchSuccess, el m√©todo recupera el objeto en la
         * la at y peermite saber si es o no publicidad, y devolver
         * el valor que va a ser el typo para ver el layout para row en rv
         */
        NativeAd nativeAd = getItem(position).getNativeAd();
        // The preference is read on every call, so switching modes changes the type given to rows
        // bound afterward.
        boolean isBrowsingMode = PreferencesDataStoreUtil.INSTANCE.isHomePageBrowsingMode();

        // Example: outside browsing mode an ad row is 3 and a plain row is 1; in browsing mode
        // they become 2 and 0.
        if (!isBrowsingMode)
            return nativeAd != null ? 3 : 1;
        else
            return nativeAd != null ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if(holder instanceof SearchItemAdViewHolder) {
            SearchItemAdViewHolder searchHolder = (SearchItemAdViewHolder) holder;
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            searchHolder.bindItem(searchSuccess);
        }
        // A separate if rather than else-if, so a holder of both classes would be bound twice.
        if(holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;    // item type article
            SearchSuccess searchSuccess = getItem(position);
            Intrinsics.checkNotNullExpressionValue(searchSuccess, "getItem(position)");
            articleHolder.bind(searchSuccess);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Same factory call as the native-ad search adapter; the viewType alone selects what is
        // built.
        return ArticleViewHolderFactory.createViewHolder(parent, viewType, bannerBinder);
    }



}
