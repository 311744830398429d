/*
 * Tells DiffUtil how to compare Section rows, using null-safe whole-object equality for both
 * identity and content. Any changed field makes a row count as removed and inserted, not updated
 * in place.
 */
package app.article.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nornevo.pnn.dto.articleDetail.response.Section;

import kotlin.jvm.internal.Intrinsics;

public final class SectionDiffCallback extends DiffUtil.ItemCallback<Section> {
   public SectionDiffCallback() {
   }

   @Override
   public boolean areItemsTheSame(Section oldItem, Section newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }

   @Override
   public boolean areContentsTheSame(Section oldItem, Section newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }
}
