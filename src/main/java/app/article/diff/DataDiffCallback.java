/*
 * Tells DiffUtil how to compare DataX rows, using whole-object equality for both identity and
 * content. Any changed field makes a row count as removed and inserted, not updated in place.
 */
package app.article.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nornevo.pnn.dto.articleDetail.response.DataX;

import kotlin.jvm.internal.Intrinsics;

public final class DataDiffCallback extends DiffUtil.ItemCallback<DataX> {
   public DataDiffCallback() {
   }

   @Override
   public boolean areItemsTheSame(DataX oldItem, DataX newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }

   @Override
   public boolean areContentsTheSame(DataX oldItem, DataX newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }
}
