/*
 * Displays search results as a list whose rows are built by ArticleViewHolderFactory from a view
 * type chosen for each item. Only holders that are ArticleViewHolder instances get bound.
 */
package app.main.search.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.article.adapter.ArticleViewHolderFactory;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.search.holder.ArticleViewHolder;
import app.ads.PreferencesDataStoreUtil;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SearchResultAdapter extends ListAdapter<SearchSuccess, RecyclerView.ViewHolder> {
    public BannerBindingListener listener;

    public SearchResultAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener listener) {
        super(diffCallBack);
        Intrinsics.checkNotNullParameter(diffCallBack, "diffCallBack");
        this.listener = listener;
    }

    /**
     * The type depends on two things read at each call: whether the item carries a NativeAd, and
     * whether the home page browsing-mode preference is on. In browsing mode an item with an ad
     * gets 2 and one without gets 0; otherwise they get 3 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        final NativeAd nativeAd = getItem(position).getNativeAd();
        if (PreferencesDataStoreUtil.INSTANCE.isHomePageBrowsingMode()) {
            return nativeAd != null ? 2 : 0;
        } else {
            return nativeAd != null ? 3 : 1;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other class from the factory are left as created, with no item data bound
        // to them.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            SearchSuccess data = getItem(position);
            Intrinsics.checkNotNullExpressionValue(data, "getItem(position)");
            viewHolder.bind(data);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ArticleViewHolderFactory.createViewHolder(parent, viewType, listener);
    }
}
