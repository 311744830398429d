/*
 * Tells DiffUtil how to compare CommentSuccess rows, and both of its tests use null-safe equality
 * of the comment ids.
 */
package app.article.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nornevo.pnn.dto.articleDetail.response.CommentSuccess;

import kotlin.jvm.internal.Intrinsics;

public final class CommentSuccessDiffCallback extends DiffUtil.ItemCallback<CommentSuccess> {
   public CommentSuccessDiffCallback() {
   }

   @Override
   public boolean areItemsTheSame(CommentSuccess oldItem, CommentSuccess newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem.getCommentId(), newItem.getCommentId());
   }

   @Override
   public boolean areContentsTheSame(CommentSuccess oldItem, CommentSuccess newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // Contents are judged by comment id alone, the same test as identity. An item whose id is
      // unchanged is therefore never reported as changed, whatever its other fields hold.
      return Intrinsics.areEqual(oldItem.getCommentId(), newItem.getCommentId());
   }
}
