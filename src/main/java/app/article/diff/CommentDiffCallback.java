/*
 * Tells DiffUtil how to compare Comment rows: two comments are the same item when their comment
 * ids are equal (a null-safe check), and have the same content only when the whole objects are
 * equal through equals.
 */
package app.article.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nornevo.pnn.dto.articleDetail.response.Comment;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDiffCallback extends DiffUtil.ItemCallback<Comment> {
   public CommentDiffCallback() {
   }

   @Override
   public boolean areItemsTheSame(Comment oldItem, Comment newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem.getCommentId(), newItem.getCommentId());
   }

   @Override
   public boolean areContentsTheSame(Comment oldItem, Comment newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }
}
