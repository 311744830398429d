/*
 * Merges a fetched page of comments into the chat screen. The page is sorted with
 * CommentDateComparator, appended to the activity's list, and pushed to the adapter as a fresh
 * copy together with the total count. A 60-second countdown on the adapter is restarted, and when
 * pageNumber is 1 a short timer moves the list to position 0. The empty-state image is then shown
 * or hidden based on the whole accumulated list. Errors only show a toast, and an ad load follows
 * every delivery.
 */
package app.article.detail.textsetting;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.articleDetail.response.ArticleCommentDto;
import com.nornevo.pnn.dto.articleDetail.response.ArticleSuccess;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;

import app.ads.AdLoaderHelper;
import app.chat.adapter.CommentAdapter;
import app.chat.adapter.CommentCountdownTimer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class CommentsObserver implements Observer<Object> {
    public final ChatActivity activity;

    public CommentsObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object t) {
        Resource resource;
        AdLoaderHelper instance;
        resource = (Resource)t;
        int n = resource.getStatus().ordinal();
        int visibility = 0;
        if (n != 0) {
            if (n == 1) {
                Toast.makeText(this.activity, resource.getMessage(), 0).show();
            }
        }
        else {
            final ArticleCommentDto articleCommentDto;
            articleCommentDto = (ArticleCommentDto)resource.getData();
            if (articleCommentDto != null) {
                final ArticleSuccess success;
                success = articleCommentDto.getSuccess();
                if (success != null) {
                    final Collection comments;
                    comments = success.getComments();
                    // An empty page adds nothing and leaves the adapter and timers alone, but the
                    // empty-state image below is still updated.
                    if (!comments.isEmpty()) {
                        // Only this page is sorted before it is appended, and entries already in
                        // the list are not sorted again.
                        this.activity.comments.addAll(CollectionsKt.sortedWith(comments, new CommentDateComparator()));
                        final ChatActivity activity;
                        activity = this.activity;
                        final CommentAdapter adapter;
                        adapter = activity.adapter;
                        if (adapter != null) {
                            final List list;
                            // A new list copy is submitted because the list differ ignores a
                            // submit of the same instance it already holds, which would hide the
                            // appended items.
                            list = CollectionsKt.toList(activity.comments);
                            adapter.floorCount = success.getTotal();
                            adapter.differ.submitList(list);
                            final CountDownTimer timer;
                            timer = adapter.timer;
                            // Cancelling the previous timer keeps one countdown per adapter. The
                            // new one runs 60000 ms with a tick every 1000 ms.
                            if (timer != null) {
                                timer.cancel();
                            }
                            (adapter.timer = new CommentCountdownTimer(adapter, 60000L, 1000L)).start();
                        }
                        // Only when the activity's pageNumber is 1 does the list jump to position
                        // 0, after a 500 ms delay.
                        if (this.activity.pageNumber == 1) new ScrollToBottomTimer(this.activity, 500L, 500L).start();
                    }
                    final ImageView noMessageImg;
                    noMessageImg = (ImageView)this.activity.findCachedViewById(R.id.noMessageImg);
                    Intrinsics.checkNotNullExpressionValue(noMessageImg, "noMessageImg");
                    // Visibility 0 (VISIBLE) stays when the accumulated list is empty, and any
                    // comment switches it to 8 (GONE). Example: an empty first page with no
                    // earlier comments leaves the image visible.
                    if (!this.activity.comments.isEmpty()) {
                        visibility = 8;
                    }
                    noMessageImg.setVisibility(visibility);
                }
            }
        }
        instance = AdLoaderHelper.instance;
        AdLoaderHelper.loadAd();
    }
}
