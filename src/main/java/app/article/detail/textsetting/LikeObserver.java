/*
 * Handles the result of liking an article. On success it asks the view model to fetch the
 * article's social info again and confirms with a toast. On failure it shows the response message,
 * and it requests an ad load afterwards every time.
 */
package app.article.detail.textsetting;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.AddLikeDto;
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity;

import app.ads.AdLoaderHelper;

public final class LikeObserver implements Observer<Object> {
    public final ArticleDetailActivity activity;

    public LikeObserver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        // Ordinal 0 reads the payload and ordinal 1 shows the message. A null payload or any other
        // status only leads to the ad load.
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            final AddLikeDto addLikeDto;
            addLikeDto = (AddLikeDto)resource.getData();
            if (addLikeDto != null) {
                // The social info is fetched again and the like confirmed by a toast only when the
                // response has a success payload.
                if (addLikeDto.getSuccess() != null) {
                    int companion = ArticleDetailActivity.defaultValue;
                    // Nothing is incremented locally. The social info is requested again with the
                    // activity's postId instead.
                    this.activity.getArticleViewModel().fetchSocialInfo(this.activity.postId);
                    Toast.makeText(this.activity, this.activity.getString(R.string.good), 0).show();
                }
            }
        }
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
    }
}
