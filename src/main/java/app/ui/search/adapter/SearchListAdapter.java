package app.ui.search.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import app.article.adapter.ArticleViewHolderFactory;
import app.ads.PreferencesDataStoreUtil;
import app.ui.search.BannerBindingListener;
import app.search.diff.SearchPostDiffCallback;
import app.search.holder.ArticleViewHolder;
import app.search.holder.SearchItemAdViewHolder;

import t.y.c.j;

import w.u.b.w_2;

/**
 * Search result list whose row layout depends on the browsing mode preference as well as on ads.
 */
public final class SearchListAdapter extends w_2<SearchSuccess, RecyclerView.a0_2> {
    public BannerBindingListener bannerBinder;
    public SearchListAdapter(SearchPostDiffCallback diffCallBack, BannerBindingListener binder) {
        super(diffCallBack);
        j.e(diffCallBack, "diffCallBack");
        bannerBinder = binder;
    }
    @Override
    public int i(int position) {
        /**
         * y lista de posts de SearchSuccess, el m√©todo recupera el objeto en la
         * la at y peermite saber si es o no publicidad, y devolver
         * el valor que va a ser el typo para ver el layout para row en rv
         */
        o.e.b.c.a.z.b nativeAd = e_3.f.get(position).getNativeAd();
        // The preference is read on every type lookup, so changing it affects rows bound
        // afterwards.
        boolean isBrowsingMode = PreferencesDataStoreUtil.INSTANCE.isHomePageBrowsingMode();

        // Outside browsing mode: 3 for ad rows, 1 for articles; in browsing mode: 2 and 0.
        if (!isBrowsingMode)
            return nativeAd != null ? 3 : 1;
        else
            return nativeAd != null ? 2 : 0;
    }

    @Override
    public void o(RecyclerView.a0_2 holder, int position) {
        j.e(holder, "holder");
        if(holder instanceof SearchItemAdViewHolder) {
            SearchItemAdViewHolder searchHolder = (SearchItemAdViewHolder) holder;
            SearchSuccess searchSuccess = e_3.f.get(position);
            j.d(searchSuccess, "getItem(position)");
            searchHolder.bindItem(searchSuccess);
        }
        if(holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;    // item type article
            SearchSuccess searchSuccess = e_3.f.get(position);
            j.d(searchSuccess, "getItem(position)");
            articleHolder.bind(searchSuccess);
        }
    }

    @Override
    public RecyclerView.a0_2 p(ViewGroup parent, int viewType) {
        j.e(parent, "parent");
        // Uses the same factory as the native ad list, so type numbers must agree with it.
        return ArticleViewHolderFactory.createViewHolder(parent, viewType, bannerBinder);
    }



}
