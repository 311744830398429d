/*
 * Shows a list of comments, each with an avatar, text, floor number, nickname and a relative age
 * such as minutes or days ago. Items are held in this class's own AsyncListDiffer, and both the
 * count and binding read its current list, so lists must be submitted to that differ to appear.
 * Floor numbers count down from floorCount, which the owner sets. CommentCountdownTimer reads the
 * timer field to redraw rows on a cycle.
 */
package app.chat.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.articleDetail.response.Comment;

import app.article.diff.CommentDiffCallback;
import app.helper.ViewHelper;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CommentAdapter extends ListAdapter {
    /**
     * Diffs new lists on a background thread and sends the resulting inserts, moves and changes to
     * this adapter. ListAdapter's built-in list is never consulted.
     */
    public final AsyncListDiffer<Comment> differ;
    /**
     * Highest floor number, shown on the row at position 0; each later row gets one less. It stays
     * 0 until the owner sets it, which yields floors of 0 and below.
     */
    public int floorCount;
    /**
     * Not started in this class. CommentCountdownTimer starts it again after each refresh when it
     * is non-null.
     */
    public CountDownTimer timer;

    /**
     * Caches the five child views of one row so binding does no lookups. Each lookup throws at
     * once if the layout lacks that id.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView contentLabel;
        public final TextView floorLabel;
        public final TextView nicknameLabel;
        public final TextView timeLabel;

        public CommentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View floorView = view.findViewById(R.id.floorLabel);
            Intrinsics.checkNotNullExpressionValue(floorView, "itemView.findViewById(R.id.floorLabel)");
            this.floorLabel = (TextView) floorView;
            View avatarView = view.findViewById(R.id.messageUserIcon);
            Intrinsics.checkNotNullExpressionValue(avatarView, "itemView.findViewById(R.id.messageUserIcon)");
            this.avatar = (ImageView) avatarView;
            View contentView = view.findViewById(R.id.messageContent);
            Intrinsics.checkNotNullExpressionValue(contentView, "itemView.findViewById(R.id.messageContent)");
            this.contentLabel = (TextView) contentView;
            View nicknameView = view.findViewById(R.id.userNickName);
            Intrinsics.checkNotNullExpressionValue(nicknameView, "itemView.findViewById(R.id.userNickName)");
            this.nicknameLabel = (TextView) nicknameView;
            View timeView = view.findViewById(R.id.messageTime);
            Intrinsics.checkNotNullExpressionValue(timeView, "itemView.findViewById(R.id.messageTime)");
            this.timeLabel = (TextView) timeView;
        }
    }

    public CommentAdapter(CommentDiffCallback commentDiffCallback) {
        super(commentDiffCallback);
        Intrinsics.checkNotNullParameter(commentDiffCallback, "diffCallBack");
        this.differ = new AsyncListDiffer<>(this, commentDiffCallback);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String formatString;
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(commentViewHolder, "holder");
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
        Comment comment = (Comment) item;
        Intrinsics.checkNotNullParameter(comment, "item");
        // The avatar is cropped to a circle, and the downloaded source data is cached on disk so
        // other rows with the same avatar URL can reuse it.
        Glide.with(commentViewHolder.itemView).load(comment.getAuthor().getAvatar_l()).circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(commentViewHolder.avatar);
        commentViewHolder.contentLabel.setText(comment.getContent());
        // Floors are derived from position at bind time and written back into the comment. With
        // floorCount 10, the row at position 3 gets floor 7. A later change to floorCount or a
        // shifted list only shows once rows are rebound.
        int floor = this.floorCount - position;
        comment.setFloor(floor);
        TextView floorLabel = commentViewHolder.floorLabel;
        View view = commentViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        String floorTemplate = view.getContext().getString(R.string.floor);
        Intrinsics.checkNotNullExpressionValue(floorTemplate, "itemView.context.getString(R.string.floor)");
        String floorText = String.format(floorTemplate, Arrays.copyOf(new Object[]{String.valueOf(floor)}, 1));
        Intrinsics.checkNotNullExpressionValue(floorText, "java.lang.String.format(format, *args)");
        floorLabel.setText(floorText);
        commentViewHolder.nicknameLabel.setText(comment.getAuthor().getNickname());
        TextView timeLabel = commentViewHolder.timeLabel;
        long created = comment.get_created();
        // Age in milliseconds. The buckets below are 372 days, 31 days, one day, one hour and one
        // minute, each tested with a strict greater-than and reduced by integer division.
        long time = new Date().getTime() - created;
        // For an age of 90,000,000 ms (25 hours), the year and month tests fail and the day test
        // passes. 90,000,000 / 86,400,000 gives 1, which goes through the day_ago template. An age
        // of exactly 60,000 ms, or a negative one from a future timestamp, falls through to
        // just_now.
        if (time > 32140800000L) {
            long years = time / 32140800000L;
            String template = ViewHelper.getString(R.string.year_ago, "PnnApplication.getContex…String(R.string.year_ago)");
            formatString = ViewHelper.formatString(new Object[]{String.valueOf(years)}, 1, template, "java.lang.String.format(format, *args)");
        } else if (time > 2678400000L) {
            long months = time / 2678400000L;
            String template = ViewHelper.getString(R.string.month_ago, "PnnApplication.getContex…tring(R.string.month_ago)");
            formatString = ViewHelper.formatString(new Object[]{String.valueOf(months)}, 1, template, "java.lang.String.format(format, *args)");
        } else if (time > 86400000) {
            long days = time / 86400000;
            String template = ViewHelper.getString(R.string.day_ago, "PnnApplication.getContex…tString(R.string.day_ago)");
            formatString = ViewHelper.formatString(new Object[]{String.valueOf(days)}, 1, template, "java.lang.String.format(format, *args)");
        } else if (time > 3600000) {
            long hours = time / 3600000;
            String template = ViewHelper.getString(R.string.hour_ago, "PnnApplication.getContex…String(R.string.hour_ago)");
            formatString = ViewHelper.formatString(new Object[]{String.valueOf(hours)}, 1, template, "java.lang.String.format(format, *args)");
        } else if (time > 60000) {
            long minutes = time / 60000;
            String template = ViewHelper.getString(R.string.min_ago, "PnnApplication.getContex…tString(R.string.min_ago)");
            formatString = ViewHelper.formatString(new Object[]{String.valueOf(minutes)}, 1, template, "java.lang.String.format(format, *args)");
        } else {
            formatString = ViewHelper.getString(R.string.just_now, "PnnApplication.getContex…String(R.string.just_now)");
        }
        timeLabel.setText(formatString);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout, so viewType is ignored. The view is inflated without
        // being attached, because RecyclerView attaches it itself.
        return new CommentViewHolder(ViewHelper.inflate(parent, R.layout.view_chat_item, parent, false, "LayoutInflater.from(pare…  false\n                )"));
    }
}
