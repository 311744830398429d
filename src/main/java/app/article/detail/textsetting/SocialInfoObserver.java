/*
 * Refreshes the article detail screen's social counters from a social info result. The comment and
 * like counts are written as text, and the like flag is applied to both the like icon and the like
 * count label through the activity's view helper. Error results show the message in a toast, a
 * missing payload leaves the screen unchanged, and an ad load is requested after every delivery.
 */
package app.article.detail.textsetting;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.SocialInfoDto;
import com.nornevo.pnn.dto.search.response.SocialInfo;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import app.ads.AdLoaderHelper;
import app.articledetail.actions.ArticleDetailViewHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SocialInfoObserver implements Observer<Object> {
    public final ArticleDetailActivity activity;

    public SocialInfoObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        // Ordinal 0 reads the payload and 1 shows the message, while other statuses only reach the
        // ad load.
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            final SocialInfoDto socialInfoDto;
            socialInfoDto = (SocialInfoDto)resource.getData();
            if (socialInfoDto != null) {
                final SocialInfo success;
                success = socialInfoDto.getSuccess();
                if (success != null) {
                    final TextView chatCountLabel;
                    chatCountLabel = ArticleDetailActivity.getViewBinding(this.activity).chatCountLabel;
                    Intrinsics.checkNotNullExpressionValue(chatCountLabel, "viewBinding.chatCountLabel");
                    // The count is converted with String.valueOf, so a count of 12 is shown as
                    // "12".
                    chatCountLabel.setText((CharSequence)String.valueOf(success.getComments()));
                    final TextView goodCountLabel;
                    goodCountLabel = ArticleDetailActivity.getViewBinding(this.activity).goodCountLabel;
                    Intrinsics.checkNotNullExpressionValue(goodCountLabel, "viewBinding.goodCountLabel");
                    goodCountLabel.setText((CharSequence)String.valueOf(success.getLikes()));
                    final ArticleDetailViewHelper statusViewModel;
                    final boolean hasLiked;
                    // The same hasLiked value drives both helper calls: applyImageStatus for the
                    // icon and applyTextStatus for the count label, so the two always reflect the
                    // one server flag.
                    statusViewModel = ArticleDetailActivity.getStatusViewModel(this.activity);
                    hasLiked = success.getHasLiked();
                    final ImageView goodImg;
                    goodImg = (ImageView)this.activity.findCachedViewById(R.id.goodImg);
                    Intrinsics.checkNotNullExpressionValue(goodImg, "goodImg");
                    statusViewModel.applyImageStatus(hasLiked, goodImg);
                    final ArticleDetailViewHelper statusViewModel2;
                    final boolean hasLiked2;
                    statusViewModel2 = ArticleDetailActivity.getStatusViewModel(this.activity);
                    hasLiked2 = success.getHasLiked();
                    final TextView goodCountLabel2;
                    // This lookup runs after the like count text was written above, so the text
                    // status is applied after the new number is in place.
                    goodCountLabel2 = (TextView)this.activity.findCachedViewById(R.id.goodCountLabel);
                    Intrinsics.checkNotNullExpressionValue(goodCountLabel2, "goodCountLabel");
                    statusViewModel2.applyTextStatus(hasLiked2, goodCountLabel2);
                }
            }
        }
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
    }
}
