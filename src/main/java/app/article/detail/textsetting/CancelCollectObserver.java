/*
 * Handles the result of removing the article from collections. On success the star icon is set to
 * its off state and a confirmation toast appears. On failure the response message is shown, and an
 * ad load follows in every case.
 */
package app.article.detail.textsetting;

import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import app.ads.AdLoaderHelper;
import app.articledetail.actions.ArticleDetailViewHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CancelCollectObserver implements Observer<Object> {
    public final ArticleDetailActivity activity;

    public CancelCollectObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        // Ordinal 0 handles success and 1 shows the error message. Any other status changes
        // nothing but still reaches the ad load below.
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            final ArticleDetailViewHelper statusViewModel;
            statusViewModel = ArticleDetailActivity.getStatusViewModel(this.activity);
            final ImageView starImg;
            starImg = (ImageView)this.activity.findCachedViewById(R.id.starImg);
            Intrinsics.checkNotNullExpressionValue(starImg, "starImg");
            // false switches the star icon to its not-collected look, while CollectObserver passes
            // true for the opposite state.
            statusViewModel.applyImageStatus(false, starImg);
            Toast.makeText(this.activity, this.activity.getString(R.string.remove_collect), 0).show();
        }
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
    }
}
