/*
 * Handles a sub category click from SubArticleListAdapter by driving the owning
 * ArticleListFragment. It shows the loading overlay, stores the clicked name as the fragment's
 * category and marks that name selected in the adapter. It then scrolls the list back to the first
 * row and has the fragment reload its articles. The pair carries the sub category name first and
 * its index into the fragment's sub article list second. The fragment's adapter and view binding
 * must both be set before a click arrives. Otherwise an UninitializedPropertyAccessException is
 * thrown after the overlay and category name have already changed.
 */
package app.article.list;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.FeedBinding;
import app.ads.AdLoaderHelper;
import app.ui.search.adapter.SubArticleListAdapter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/* Switches the list to the chosen sub category and reloads it from the top. */
public final class SubCategoryTabListener implements SubArticleListAdapter.SubCategoryCallback {
    public final ArticleListFragment fragment;

    public SubCategoryTabListener(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    @Override // app.ui.search.adapter.SubArticleListAdapter.SubCategoryCallback
    public void onCategoryClick(Pair<String, Integer> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        AdLoaderHelper adLoaderHelper = AdLoaderHelper.INSTANCE;
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The loading overlay is shown while the list switches to the new sub category.
        AdLoaderHelper.showLoading(childFragmentManager);
        this.fragment.setCategoryName(pair.getFirst());
        // An index outside the sub article list throws here, before the adapter or the list
        // position is touched.
        this.fragment.getSubArticleList().get(pair.getSecond().intValue()).getMessage();
        SubArticleListAdapter subArticleListAdapter = this.fragment.subArticleListAdapter;
        if (subArticleListAdapter != null) {
            String subCategory = pair.getFirst();
            Intrinsics.checkNotNullParameter(subCategory, "subCategory");
            // The adapter keeps the selection by name. The full rebind that follows lets every tab
            // row redraw its selected or unselected state.
            subArticleListAdapter.setSelectedCategory(subCategory);
            // tells the adapter's observers that the data changed
            subArticleListAdapter.notifyDataSetChanged();
            FeedBinding feedBinding = this.fragment.viewBinding;
            if (feedBinding != null) {
                feedBinding.recyclerView.scrollToPosition(0);
                this.fragment.reloadArticles();
                return;
            }
            // Reached when viewBinding is null. The intrinsic always throws, so the throw null
            // after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subArticleListAdapter");
        throw null;
    }
}
