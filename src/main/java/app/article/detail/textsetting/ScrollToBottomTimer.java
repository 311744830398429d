/*
 * Acts as a one-shot delay for the chat list. Ticks do nothing, and when the countdown ends the
 * chat RecyclerView jumps to position 0 without animation.
 */
package app.article.detail.textsetting;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

public final class ScrollToBottomTimer extends CountDownTimer {
    public final ChatActivity activity;

    public ScrollToBottomTimer(ChatActivity activity, long n, long n2) {
        super(n, n2);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ((RecyclerView)this.activity.findCachedViewById(R.id.chatRecyclerView)).scrollToPosition(0);
    }

    @Override
    public void onTick(long n) {
    }
}
