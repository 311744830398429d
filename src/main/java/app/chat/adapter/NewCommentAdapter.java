/*
 * Lists newly received comments as a circular avatar beside the comment text. The adapter keeps
 * its own AsyncListDiffer, which both the count and binding read, so new lists must be submitted
 * to that differ to show. The diff callback passed in decides which rows count as the same
 * comment.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.articleDetail.response.CommentSuccess;

import app.article.diff.CommentSuccessDiffCallback;
import app.helper.ViewHelper;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class NewCommentAdapter extends ListAdapter {
    /**
     * Computes diffs off the main thread and dispatches the resulting updates to this adapter.
     */
    public final AsyncListDiffer<CommentSuccess> differ;

    /**
     * Holds the avatar and text views of one row. A layout missing either id throws in the
     * constructor.
     */
    public final class NewCommentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView contentLabel;

        public NewCommentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View avatarView = view.findViewById(R.id.messageIconImg);
            Intrinsics.checkNotNullExpressionValue(avatarView, "itemView.findViewById(R.id.messageIconImg)");
            this.avatar = (ImageView) avatarView;
            View contentView = view.findViewById(R.id.messageContentLabel);
            Intrinsics.checkNotNullExpressionValue(contentView, "itemView.findViewById(R.id.messageContentLabel)");
            this.contentLabel = (TextView) contentView;
        }
    }

    public NewCommentAdapter(CommentSuccessDiffCallback commentSuccessDiffCallback) {
        super(commentSuccessDiffCallback);
        Intrinsics.checkNotNullParameter(commentSuccessDiffCallback, "diffCallBack");
        this.differ = new AsyncListDiffer<>(this, commentSuccessDiffCallback);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public int getItemCount() {
        // Reads the differ, not ListAdapter's own list, so calling ListAdapter.submitList would
        // not change this count.
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewCommentViewHolder newCommentViewHolder = (NewCommentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(newCommentViewHolder, "holder");
        // The position indexes the same differ list that the count came from, so the two stay
        // consistent.
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
        CommentSuccess commentSuccess = (CommentSuccess) item;
        Intrinsics.checkNotNullParameter(commentSuccess, "item");
        // The same Glide setup as the other comment rows: a circular crop and disk caching of the
        // source data. Loading into the row's ImageView replaces any request still pending for a
        // recycled row.
        Glide.with(newCommentViewHolder.itemView).load(commentSuccess.getAuthor().getAvatar_l()).circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(newCommentViewHolder.avatar);
        newCommentViewHolder.contentLabel.setText(commentSuccess.getContent());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // One row layout for all items, so viewType is unused.
        return new NewCommentViewHolder(ViewHelper.inflate(parent, R.layout.view_new_comment_item, parent, false, "LayoutInflater.from(pare…  false\n                )"));
    }
}
