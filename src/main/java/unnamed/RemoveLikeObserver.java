/*
 * Turns remove-like results for an article detail screen into UI updates. Both modes read a
 * Resource: status ordinal 1 shows its message as a toast, ordinal 0 acts only when the DTO and
 * its success flag are both non-null, and other ordinals do nothing. Every result, whatever its
 * status, ends with a dismissLoading call.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.RemoveLikeDto;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import app.ads.AdLoaderHelper;
import app.articledetail.actions.ArticleDetailViewHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer of remove-like results for an ArticleDetailActivity; mode 0 updates the star icon from
 * the has-collected result, mode 1 refetches social info and shows a toast. Other modes throw.
 */
public final class RemoveLikeObserver implements Observer<Object> {
    public final int mode;

    public final Object target;

    public RemoveLikeObserver(int mode, Object target) {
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
            // Any ordinal other than 0 and 1 falls through to dismissLoading with no other effect.
            if (ordinal!= 0) {
                if (ordinal== 1) {
                    Toast.makeText(((ArticleDetailActivity)target), resource.getMessage(), 0).show();
                }
            } else {
                RemoveLikeDto data=(RemoveLikeDto)resource.getData();
                if (data != null) {
                    Boolean success = data.getSuccess();
                    if (success != null) {
                        // Any non-null flag, true or false, leads to the refetch and the toast
                        // below.
                        success.booleanValue();
                        int defaultFlag=ArticleDetailActivity.defaultValue;
                        ((ArticleDetailActivity)target).getArticleViewModel().fetchSocialInfo(((ArticleDetailActivity)target).postId);
                        // This branch only requests fresh social info for the activity's postId
                        // and then shows the cancel toast; it does not change any view itself.
                        Toast.makeText(((ArticleDetailActivity)target), ((ArticleDetailActivity)target).getString(R.string.cancel_good), 0).show();
                    }
                }
            }
            AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
            AdLoaderHelper.dismissLoading();
        }else{
            Resource resource=(Resource)value;
            int ordinal=resource.getStatus().ordinal();
            if (ordinal!= 0) {
                if (ordinal== 1) {
                    Toast.makeText(((ArticleDetailActivity)target), resource.getMessage(), 0).show();
                }
            } else {
                // A null DTO or a null flag leaves the star image as it is.
                RemoveLikeDto data=(RemoveLikeDto)resource.getData();
                if (data != null) {
                    Boolean success = data.getSuccess();
                    if (success != null) {
                        // The collected flag drives the star only; the like count label follows the
                        // like state (SocialInfoObserver).
                        boolean isSuccess = success.booleanValue();
                        ArticleDetailViewHelper articleDetailViewHelper=ArticleDetailActivity.getStatusViewModel((ArticleDetailActivity)target);
                        ImageView starImg=(ImageView)((ArticleDetailActivity)target).findCachedViewById(R.id.starImg);
                        Intrinsics.checkNotNullExpressionValue(starImg, "starImg");
                        // The helper receives both the flag and the star view, so how true and
                        // false look is decided in ArticleDetailViewHelper.
                        articleDetailViewHelper.applyImageStatus(isSuccess,starImg);
                    }
                }
            }
            AdLoaderHelper adLoaderHelper=AdLoaderHelper.INSTANCE;
            AdLoaderHelper.dismissLoading();
        }
    }
}
