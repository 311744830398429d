/*
 * After a successful clear result, empties the chat's local list, resets the page counter and
 * loads comments again.
 */
package app.article.detail.textsetting;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

import app.ads.AdLoaderHelper;

public final class ClearCommentsObserver implements Observer<Object> {
    public final ChatActivity activity;

    public ClearCommentsObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        // The ad load is requested before the status is checked, so it runs even when the result
        // is a failure.
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            // The list and page counter are reset before reloadComments runs, so new results are
            // added to an empty list rather than after stale entries.
            this.activity.comments.clear();
            this.activity.pageNumber = 0;
            this.activity.reloadComments();
        }
    }
}
