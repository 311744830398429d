package app.article.list;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.FeedBinding;
import news.reader.app.loader.AdLoaderHelper;
import news.reader.app.ui.search.adapter.SubArticleListAdapter;
import t.k;
import t.y.c.j;

/* Switches the list to the chosen sub category and reloads it from the top. */
public final class SubCategoryTabListener implements SubArticleListAdapter.SubCategoryCallback {
    public final ArticleListFragment fragment;

    public SubCategoryTabListener(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    @Override // news.reader.app.ui.search.adapter.SubArticleListAdapter.SubCategoryCallback
    public void onSubCategorySelected(k<String, Integer> pair) {
        j.e(pair, "pair");
        AdLoaderHelper adLoaderHelper = AdLoaderHelper.INSTANCE;
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        j.d(childFragmentManager, "childFragmentManager");
        // Ads from the previous sub category are cleared before the list switches, so they do not
        // linger over the new content.
        AdLoaderHelper.clearAds(childFragmentManager);
        this.fragment.categoryName = pair.b;
        // The index must be within subArticleList, otherwise this throws before the adapter is
        // updated.
        this.fragment.subArticleList.get(pair.c.intValue()).getMessage();
        SubArticleListAdapter subArticleListAdapter = this.fragment.subArticleListAdapter;
        if (subArticleListAdapter != null) {
            String subCategory = pair.b;
            j.e(subCategory, "subCategory");
            subArticleListAdapter.subCategory = subCategory;
            // tells the adapter's observers that the data changed
            subArticleListAdapter.b_4.b();
            FeedBinding feedBinding = this.fragment.viewBinding;
            if (feedBinding != null) {
                // The list scrolls back to the top before reloading so new results start from the
                // first row.
                feedBinding.recyclerView.m0(0);
                this.fragment.reloadArticles();
                return;
            }
            // If the binding is gone, the view was never created or has already been destroyed.
            // That throws here, after the adapter has already changed.
            j.k("viewBinding");
            throw null;
        }
        // Reached when the adapter is not yet set. The category name has already been updated by
        // then.
        j.k("subArticleListAdapter");
        throw null;
    }
}
