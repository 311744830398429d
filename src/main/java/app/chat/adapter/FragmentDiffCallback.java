/*
 * Diff rule for lists of fragments. Two entries count as the same item, and as unchanged, only
 * when they are equal, which for Fragment is identity. A new instance in the same slot is
 * therefore treated as a removal plus an insertion.
 */
package app.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentDiffCallback extends DiffUtil.ItemCallback<Fragment> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(Fragment oldItem, Fragment newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(Fragment oldItem, Fragment newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
