/*
 * Shows the newest comments in the chat dialog. A successful result replaces the adapter's list,
 * hides the placeholder label when at least one comment exists, and restarts a 500 ms
 * ResetPagerTimer. Errors go through ViewHelper.showError, and an ad load is requested after every
 * delivery.
 */
package app.article.detail.textsetting;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.CommentSuccess;
import com.nornevo.pnn.dto.articleDetail.response.NewCommentDto;

import app.ads.AdLoaderHelper;
import app.chat.adapter.NewCommentAdapter;
import app.helper.ViewHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NewCommentObserver implements Observer<Object> {
    public final ChatDialogFragment fragment;

    public NewCommentObserver(ChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource = (Resource)t;
        int n = resource.getStatus().ordinal();
        if (n != 0) {
            if (n == 1) {
                ViewHelper.showError(resource, this.fragment.getContext(), 0);
            }
        }
        else {
            final NewCommentDto newCommentDto;
            newCommentDto = (NewCommentDto)resource.getData();
            if (newCommentDto != null) {
                final List<CommentSuccess> success;
                success = newCommentDto.getSuccess();
                if (success != null) {
                    // The label is only ever hidden here, so an empty list leaves it as it was.
                    if (!success.isEmpty()) {
                        final TextView numberOneLabel;
                        numberOneLabel = (TextView)this.fragment.findCachedView(R.id.numberOneLabel);
                        Intrinsics.checkNotNullExpressionValue(numberOneLabel, "numberOneLabel");
                        numberOneLabel.setVisibility(View.GONE);
                    }
                    final NewCommentAdapter chatAdapter;
                    chatAdapter = this.fragment.chatAdapter;
                    if (chatAdapter != null) {
                        // The response list is submitted as it is, so an empty list clears the
                        // adapter.
                        chatAdapter.differ.submitList(success);
                    }
                    final ChatDialogFragment fragment = this.fragment;
                    // Cancelling the pending timer before starting a new one means rapid updates
                    // leave one timer, which finishes 500 ms after the last update.
                    if (fragment.timer != null) {
                        fragment.timer.cancel();
                    }
                    (fragment.timer = new ResetPagerTimer(fragment, 500L, 500L)).start();
                }
            }
        }
        AdLoaderHelper.loadAd();
    }
}
