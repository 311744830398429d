/*
 * Reacts to the article detail request. On success it stores the result on the activity, picks one
 * of three content fragments and swaps it into the detail frame, and starts read tracking. If the
 * activity was opened with a CommentId extra, it also opens the chat screen straight away. Which
 * fragment is chosen depends on the tag derived from the types list and on hasPttContent, and the
 * header buttons are shown or hidden to match. A failed result only shows its message, and every
 * call, whatever the status, ends by asking AdLoaderHelper to load an ad.
 */
package app.article.detail.textsetting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.dalvovel.net.trek.DalvovelTrek;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.ArticleDetailDto;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

import app.ads.AdLoaderHelper;
import app.article.list.ArticleType;
import app.articles.ads.AnalyticsFragment;
import app.articledetail.actions.ArticleDetailViewHelper;
import app.articledetail.actions.ReadPostTracker;
import app.news.core.databinding.ActivityArticleDetailBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ArticleDetailObserver implements Observer<Object> {
    public final ArticleDetailActivity activity;

    public ArticleDetailObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        // Status is matched by enum ordinal. Ordinal 0 is the branch that reads data, 1 shows the
        // resource message as a short toast, and any other ordinal falls straight through to the
        // ad load.
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            final ArticleDetailDto articleDetailDto;
            articleDetailDto = (ArticleDetailDto)resource.getData();
            // A missing DTO or a null success payload leaves the screen untouched, and no error is
            // shown for either.
            if (articleDetailDto != null) {
                final SearchSuccess success;
                success = articleDetailDto.getSuccess();
                if (success != null) {
                    this.activity.searchSuccess = success;
                    final ArticleDetailActivity activity;
                    activity = this.activity;
                    final String tag;
                    // The tag is VIDEO whenever the types list contains the string "VIDEO", and
                    // POST otherwise, including for an empty list. Example: types ["POST","VIDEO"]
                    // gives "VIDEO", and types ["POST"] gives "POST".
                    tag = success.getTypes().contains(ArticleType.VIDEO.name()) ? ArticleType.VIDEO.name() : ArticleType.POST.name();
                    activity.tag = tag;
                    this.activity.hasPttContent = success.getHasPttContent();
                    final ActivityArticleDetailBinding viewBinding;
                    viewBinding = this.activity.viewBinding;
                    // viewBinding is a lateinit-style field, so reading it before it is assigned
                    // throws UninitializedPropertyAccessException rather than a
                    // NullPointerException. The same check repeats before each later binding read.
                    if (viewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // The title must be written here because the CommentId branch below reads the
                    // label's text back as the chat title.
                    viewBinding.articleDetailTitleLabel.setText(success.getTitle());
                    String.valueOf(this.activity.hasPttContent);
                    // Video takes precedence over hasPttContent, so a video post with
                    // hasPttContent true still gets the VideoFragment.
                    if (Intrinsics.areEqual(this.activity.tag, ArticleType.VIDEO.name())) {
                        final ActivityArticleDetailBinding viewBinding2;
                        viewBinding2 = this.activity.viewBinding;
                        if (viewBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final TextView articleDetailOrigin;
                        articleDetailOrigin = viewBinding2.articleDetailOrigin;
                        Intrinsics.checkNotNullExpressionValue(articleDetailOrigin, "viewBinding.articleDetailOrigin");
                        // Visibility values are the View constants, where 0 is VISIBLE and 8 is
                        // GONE. The origin label shows while the refresh and setting buttons are
                        // hidden.
                        articleDetailOrigin.setVisibility(0);
                        final ActivityArticleDetailBinding viewBinding3;
                        viewBinding3 = this.activity.viewBinding;
                        if (viewBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView articleRefreshImg;
                        articleRefreshImg = viewBinding3.articleRefreshImg;
                        Intrinsics.checkNotNullExpressionValue(articleRefreshImg, "viewBinding.articleRefreshImg");
                        articleRefreshImg.setVisibility(8);
                        final ActivityArticleDetailBinding viewBinding4;
                        viewBinding4 = this.activity.viewBinding;
                        if (viewBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView articleSettingImg;
                        articleSettingImg = viewBinding4.articleSettingImg;
                        Intrinsics.checkNotNullExpressionValue(articleSettingImg, "viewBinding.articleSettingImg");
                        articleSettingImg.setVisibility(8);
                        final VideoFragment videoFragment;
                        videoFragment = new VideoFragment();
                        final Bundle bundle;
                        bundle = new Bundle();
                        // The video fragment receives the whole success object as a Parcelable
                        // under "ArticleDetail", not only an id.
                        bundle.putParcelable("ArticleDetail", success);
                        videoFragment.setArguments(bundle);
                        this.activity.pageAdapter = videoFragment;
                    }
                    else if (this.activity.hasPttContent) {
                        final ActivityArticleDetailBinding viewBinding5;
                        viewBinding5 = this.activity.viewBinding;
                        if (viewBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final TextView articleDetailOrigin2;
                        articleDetailOrigin2 = viewBinding5.articleDetailOrigin;
                        Intrinsics.checkNotNullExpressionValue(articleDetailOrigin2, "viewBinding.articleDetailOrigin");
                        articleDetailOrigin2.setVisibility(0);
                        final ActivityArticleDetailBinding viewBinding6;
                        viewBinding6 = this.activity.viewBinding;
                        if (viewBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView articleRefreshImg2;
                        articleRefreshImg2 = viewBinding6.articleRefreshImg;
                        Intrinsics.checkNotNullExpressionValue(articleRefreshImg2, "viewBinding.articleRefreshImg");
                        articleRefreshImg2.setVisibility(8);
                        final ActivityArticleDetailBinding viewBinding7;
                        viewBinding7 = this.activity.viewBinding;
                        if (viewBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView articleSettingImg2;
                        articleSettingImg2 = viewBinding7.articleSettingImg;
                        Intrinsics.checkNotNullExpressionValue(articleSettingImg2, "viewBinding.articleSettingImg");
                        articleSettingImg2.setVisibility(8);
                        final String postId;
                        // postId comes from the activity's own field, not from the response just
                        // received.
                        postId = this.activity.postId;
                        final PostFragment postFragment;
                        postFragment = new PostFragment();
                        final Bundle bundle;
                        bundle = new Bundle();
                        bundle.putString("PostId", postId);
                        postFragment.setArguments(bundle);
                        this.activity.pageAdapter = postFragment;
                    }
                    else {
                        // Remaining posts are shown as a web page. Back and forward page buttons
                        // appear, and the origin and viewer URLs from the response are passed
                        // under the ArgumentKey enum names.
                        final ActivityArticleDetailBinding viewBinding8;
                        viewBinding8 = this.activity.viewBinding;
                        if (viewBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView forwardPageImg;
                        forwardPageImg = viewBinding8.forwardPageImg;
                        Intrinsics.checkNotNullExpressionValue(forwardPageImg, "viewBinding.forwardPageImg");
                        forwardPageImg.setVisibility(0);
                        final ActivityArticleDetailBinding viewBinding9;
                        viewBinding9 = this.activity.viewBinding;
                        if (viewBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        final ImageView backPageImg;
                        backPageImg = viewBinding9.backPageImg;
                        Intrinsics.checkNotNullExpressionValue(backPageImg, "viewBinding.backPageImg");
                        backPageImg.setVisibility(0);
                        final String url;
                        url = success.getUrl();
                        final String viewerURL;
                        viewerURL = success.getViewerURL();
                        final ArticleWebsitesFragment websitesFragment;
                        websitesFragment = new ArticleWebsitesFragment();
                        final Bundle bundle;
                        bundle = new Bundle();
                        bundle.putString(ArticleWebsitesFragment.ArgumentKey.ORIGIN_URL.name(), url);
                        bundle.putString(ArticleWebsitesFragment.ArgumentKey.VIEWER_IRL.name(), viewerURL);
                        websitesFragment.setArguments(bundle);
                        this.activity.pageAdapter = websitesFragment;
                    }
                    final AnalyticsFragment pageAdapter;
                    pageAdapter = this.activity.pageAdapter;
                    // Each branch above assigns a newly created fragment, so this check passes on
                    // every path through the success case.
                    if (pageAdapter != null) {
                        final FragmentManager manager;
                        manager = this.activity.getSupportFragmentManager();
                        final FragmentTransaction transaction;
                        transaction = manager.beginTransaction();
                        // replace removes any fragment already in the frame, so a second delivery
                        // swaps the content instead of stacking fragments. commit schedules the
                        // transaction to run later on the main thread.
                        transaction.replace(R.id.articleDetailFrameLayout, pageAdapter);
                        transaction.commit();
                    }
                    final ArticleDetailViewHelper statusViewModel;
                    statusViewModel = ArticleDetailActivity.getStatusViewModel(this.activity);
                    final String postType;
                    postType = this.activity.tag;
                    // The helper is only null-checked here. A null helper throws before the
                    // tracking service is started.
                    Objects.requireNonNull(statusViewModel);
                    // The tracker receives the success object and the tag computed above, so this
                    // call has to stay after the tag is set.
                    DalvovelTrek.INSTANCE.initDalvovelService(this.activity, "YOUR_DALVOVEL_CLIENT_ID",
                            new ReadPostTracker(this.activity, success, postType));
                    final ArticleDetailActivity activity2;
                    activity2 = this.activity;
                    // When a CommentId extra is present, the screen opens ChatActivity. Only the
                    // PostId and the displayed title are forwarded, not the comment id itself.
                    if (activity2.getIntent().getStringExtra("CommentId") != null) {
                        final Intent intent;
                        intent = new Intent();
                        intent.putExtra("PostId", activity2.postId);
                        final TextView textView;
                        textView = (TextView)activity2.findCachedViewById(R.id.articleDetailTitleLabel);
                        Intrinsics.checkNotNullExpressionValue(textView, "articleDetailTitleLabel");
                        intent.putExtra("Title", textView.getText());
                        intent.setClass(activity2, ChatActivity.class);
                        activity2.startActivity(intent);
                    }
                }
            }
        }
        // Runs for every status, including failures and empty payloads, so each response triggers
        // an ad load request.
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
    }
}
