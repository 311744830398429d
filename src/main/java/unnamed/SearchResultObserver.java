/*
 * Feeds search results into an ArticleListFragment: mode 1 handles a result for the banner, and
 * mode 0 one for the article list. In both modes a Resource with status ordinal 0 and a non-null
 * success list is stored in the fragment's list view model first, and the adapter is then given
 * the items read back from that view model. Any other status shows the resource message as a
 * toast. Mode 0 also dismisses the loading indicator and stops the swipe-refresh spinner after
 * every result; mode 1 does neither.
 */
package unnamed;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.search.response.SearchDto;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.CancellationException;

import app.ui.binding.FeedBinding;
import app.ads.AdLoaderHelper;
import app.ads.PrefsChannelHolder;
import app.ui.search.adapter.BannerAdapter;
import app.ui.search.adapter.NativeAdSearchAdapter;
import app.article.list.ArticleListFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class SearchResultObserver implements Observer {
    /**
     * 1 for banner results, 0 for article results; any other value ends in throw null.
     */
    public final int mode;

    public final Object target;

    public SearchResultObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value){
        int currentMode=mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                throw null;
            }
            Resource resource=(Resource)value;
            int ordinal=resource.getStatus().ordinal();
            if (ordinal== 0) {
                SearchDto data=(SearchDto)resource.getData();
                if (data != null) {
                    List success = data.getSuccess();
                    // A null list leaves the stored banner items and the adapter unchanged.
                    if (success != null) {
                        ArticleListFragment articleListFragment=(ArticleListFragment)target;
                        int startIndex=ArticleListFragment.START_INDEX;
                        articleListFragment.getListViewModel().setBannerItems(success);
                        PrefsChannelHolder prefsChannelHolder=PrefsChannelHolder.INSTANCE;
                        // PrefsChannelHolder.job is shared static state; a pending job is
                        // cancelled with no cause and the field is cleared, so a later check finds
                        // no job.
                        Job job=PrefsChannelHolder.job;
                        if (job != null) {
                            job.cancel((CancellationException) null);
                            PrefsChannelHolder.job = null;
                        }
                        ArticleListFragment articleListFragment2=(ArticleListFragment)target;
                        BannerAdapter bannerAdapter=articleListFragment2.bannerAdapter;
                        if (bannerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bannerAdapter");
                            throw null;
                        }
                        // The adapter is updated from the banner items stored in the view model,
                        // so the adapter and the view model hold the same data.
                        bannerAdapter.updateBanners(articleListFragment2.getListViewModel().getBannerItems());
                    }
                }
            } else if (ordinal== 1) {
                Toast.makeText(((ArticleListFragment)target).getContext(), resource.getMessage(), 0).show();
            } else {
                Toast.makeText(((ArticleListFragment)target).getContext(), resource.getMessage(), 0).show();
            }
        }else{
            Resource resource=(Resource)value;
            int ordinal=resource.getStatus().ordinal();
            if (ordinal== 0) {
                SearchDto data=(SearchDto)resource.getData();
                if (data != null) {
                    List success = data.getSuccess();
                    if (success != null) {
                        ArticleListFragment articleListFragment=(ArticleListFragment)target;
                        int startIndex=ArticleListFragment.START_INDEX;
                        articleListFragment.getListViewModel().setArticleItems(success);
                        ArticleListFragment articleListFragment2=(ArticleListFragment)target;
                        NativeAdSearchAdapter articleAdapter = articleListFragment2.articleAdapter;
                        if (articleAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("articleAdapter");
                            throw null;
                        }
                        List<SearchSuccess> articleItems = articleListFragment2.getListViewModel().getArticleItems();
                        articleAdapter.submitList(articleItems);
                    }
                }
            } else {
                Toast.makeText(((ArticleListFragment)target).getContext(), resource.getMessage(), 0).show();
            }
            // Reached for every status, so a failed load also ends the loading indicator and the
            // refresh spinner.
            AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
            AdLoaderHelper.dismissLoading();
            FeedBinding viewBinding = ((ArticleListFragment) target).viewBinding;
            // viewBinding must be assigned before any result arrives, or this throws
            // UninitializedPropertyAccessException.
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }

            SwipeRefreshLayout articleLaySwipe = viewBinding.articleLaySwipe;
            Intrinsics.checkNotNullExpressionValue(articleLaySwipe, "viewBinding.articleLaySwipe");


            articleLaySwipe.setRefreshing(false);
        }
    }
}
