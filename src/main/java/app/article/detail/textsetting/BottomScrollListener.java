/*
 * Loads the next page of comments when the list this listener is attached to stops scrolling at
 * its bottom. It reads and advances paging state held on the PostFragment, shows ads through that
 * fragment's child fragment manager, and then asks the fragment's view model for the new page.
 */
package app.article.detail.textsetting;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articledetail.actions.ArticleDetailApiViewModel;
import app.ads.AdLoaderHelper;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BottomScrollListener extends RecyclerView.OnScrollListener {
    public final PostFragment fragment;

    public BottomScrollListener(PostFragment postFragment) {
        this.fragment = postFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // State 0 is the idle state, and canScrollVertically(1) asks whether the list can still
        // move down. So only a scroll that settles at the very bottom goes on.
        if (newState != 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        PostFragment postFragment = this.fragment;
        if (postFragment.isLastPage) {
            return;
        }
        AdLoaderHelper adLoaderHelper = AdLoaderHelper.INSTANCE;
        FragmentManager childFragmentManager = postFragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        AdLoaderHelper.showAds(childFragmentManager);
        // The counter is bumped before the request, so the fetch asks for the next page: a
        // currentPage of 1 becomes 2 and "2" is sent. Each settle at the bottom advances it again
        // until isLastPage is true.
        postFragment.currentPage++;
        ArticleDetailApiViewModel viewModel = postFragment.getViewModel();
        String postId = postFragment.postId;
        String page = String.valueOf(postFragment.currentPage);
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(postId, "postId");
        Intrinsics.checkNotNullParameter(page, "page");
        viewModel.fetchPttComment(postId, page);
    }
}
