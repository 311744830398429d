/*
 * Lets the user swipe a collected article away. On a swipe, the post id of the swiped row is read
 * from the adapter's current list. A coroutine on the adapter's main scope then passes that id to
 * RemoveArticleCoroutineKt.remove. The movement flags are a fixed value, and a long press cannot
 * start a drag.
 */
package app.collect.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.collect.adapter.CollectArticlesAdapter;
import app.collect.adapter.RemoveArticleCoroutineKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The ItemTouchHelper.Callback to register on the article recycler view to enable support
 * for swipe gestures
 */
public final class CollectArticleSwipeCallback extends ItemTouchHelper.Callback {

    public final CollectArticlesAdapter adapter;


    public CollectArticleSwipeCallback(CollectArticlesAdapter adapter) {
        super();
        Intrinsics.checkNotNullParameter(adapter, "collectArticlesAdapter");
        this.adapter = adapter;

    }


    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        CollectArticlesAdapter collectArticlesAdapter = adapter;
        int position = viewHolder.getAdapterPosition();
        // A holder that no longer has a position, for example during a pending removal, is
        // ignored; get(-1) on the list would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The id is read now, before launching, so the coroutine removes the post that was swiped
        // even if positions shift before it runs.
        String postId = collectArticlesAdapter.getCurrentList().get(position).getPostId();
        // launched in the adapter's scope on the main dispatcher
        BuildersKt.launch(collectArticlesAdapter, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> RemoveArticleCoroutineKt.remove(collectArticlesAdapter, postId, continuation));
    }

    /** Drag up or down, swipe left. */

    @Override
    public int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return 197639;
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        return true;


    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when ItemTouchHelper.startDrag is called
        // for a holder.
        return false;
    }



}
