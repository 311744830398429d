/*
 * Triggers another comment load in the chat screen whenever scrolling stops with the list at its
 * bottom edge.
 */
package app.article.detail.textsetting;

import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // 0 is SCROLL_STATE_IDLE, so the check runs once when a drag or fling settles.
        // canScrollVertically(1) is false when no more content lies below.
        if (n == 0) {
            if (!recyclerView.canScrollVertically(1)) this.activity.reloadComments();
        }
    }
}
