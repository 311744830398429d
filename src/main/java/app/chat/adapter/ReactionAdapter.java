/*
 * Shows reaction comments, each with a reaction marker, user, text and date. Items live in the
 * adapter's own AsyncListDiffer. Binding turns each item's reaction string into one of three looks
 * by matching it against the names of the Reaction enum.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.articleDetail.response.DataX;

import app.article.diff.DataDiffCallback;
import app.helper.ViewHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionAdapter extends ListAdapter {
    /**
     * Diffs submitted lists in the background and dispatches the changes here. Binding and the
     * count both read its current list.
     */
    public final AsyncListDiffer<DataX> differ;

    /**
     * Only the constant names are used, as the exact strings compared with each item's reaction,
     * so renaming a constant changes which items match.
     */
    public enum Reaction {
        NONE,
        LIKE,
        DISLIKE
    }

    /**
     * Finds the four text views of a row once. A layout missing any of the ids throws here.
     */
    public final class ReactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentLabel;
        public final TextView reactionLabel;
        public final TextView timeLabel;
        public final TextView userLabel;

        public ReactionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View reactionView = view.findViewById(R.id.reactionLabel);
            Intrinsics.checkNotNullExpressionValue(reactionView, "itemView.findViewById(R.id.reactionLabel)");
            this.reactionLabel = (TextView) reactionView;
            View userView = view.findViewById(R.id.userLabel);
            Intrinsics.checkNotNullExpressionValue(userView, "itemView.findViewById(R.id.userLabel)");
            this.userLabel = (TextView) userView;
            View timeView = view.findViewById(R.id.timeLabel);
            Intrinsics.checkNotNullExpressionValue(timeView, "itemView.findViewById(R.id.timeLabel)");
            this.timeLabel = (TextView) timeView;
            View commentView = view.findViewById(R.id.commentLabel);
            Intrinsics.checkNotNullExpressionValue(commentView, "itemView.findViewById(R.id.commentLabel)");
            this.commentLabel = (TextView) commentView;
        }
    }

    public ReactionAdapter(DataDiffCallback dataDiffCallback) {
        super(dataDiffCallback);
        Intrinsics.checkNotNullParameter(dataDiffCallback, "diffCallBack");
        this.differ = new AsyncListDiffer<>(this, dataDiffCallback);
    }

    /**
     * Count comes from the differ, like the other adapters here; ListAdapter's own count reads a
     * list nothing submits to.
     */
    @Override // androidx.recyclerview.widget.ListAdapter
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReactionViewHolder reactionViewHolder = (ReactionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(reactionViewHolder, "holder");
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
        DataX dataX = (DataX) item;
        Intrinsics.checkNotNullParameter(dataX, "item");
        View view = reactionViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Context context = view.getContext();
        // Cleared first because rows are recycled: a holder that last showed the arrow for a NONE
        // item must not keep it for a LIKE or DISLIKE item.
        reactionViewHolder.reactionLabel.setBackground(null);
        String reaction = dataX.getReaction();
        // Matching is exact and case-sensitive, so "LIKE" matches and "like" does not. areEqual
        // also accepts a null reaction, which matches no branch.
        if (Intrinsics.areEqual(reaction, Reaction.LIKE.name())) {
            reactionViewHolder.reactionLabel.setText(context.getString(R.string.nice));
            reactionViewHolder.reactionLabel.setTextColor(ContextCompat.getColor(context, R.color.h5));
        } else if (Intrinsics.areEqual(reaction, Reaction.DISLIKE.name())) {
            reactionViewHolder.reactionLabel.setText(context.getString(R.string.low));
            reactionViewHolder.reactionLabel.setTextColor(ContextCompat.getColor(context, R.color.h0));
        } else if (Intrinsics.areEqual(reaction, Reaction.NONE.name())) {
            reactionViewHolder.reactionLabel.setText("");
            reactionViewHolder.reactionLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.icons8_right_arrow_32));
        }
        // These three fields are set on every bind, whatever the reaction.
        reactionViewHolder.userLabel.setText(dataX.getUser());
        reactionViewHolder.commentLabel.setText(dataX.getContent());
        reactionViewHolder.timeLabel.setText(dataX.getDate());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // All rows share one layout, so viewType is not used.
        return new ReactionViewHolder(ViewHelper.inflate(parent, R.layout.view_ptt_comment_item, parent, false, "LayoutInflater.from(pare…  false\n                )"));
    }
}
