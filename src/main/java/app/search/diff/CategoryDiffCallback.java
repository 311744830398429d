/*
 * DiffUtil callback for CategoryX lists that counts two items as the same item, and as having the
 * same contents, only when they are equal by equals.
 */
package app.search.diff;

import com.nornevo.pnn.dto.splash.response.CategoryX;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class CategoryDiffCallback extends DiffUtil.ItemCallback<CategoryX> {
    @Override
    public boolean areItemsTheSame(CategoryX first, CategoryX second) {
        CategoryX oldItem = first;
        CategoryX newItem = second;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Identity needs full equality here. So any edited category reaches DiffUtil as a removal
        // plus an insertion, not as an in-place change.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(CategoryX first, CategoryX second) {
        CategoryX oldItem = first;
        CategoryX newItem = second;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
