/*
 * Tells a list differ that two Fragment entries are the same item with the same contents only when
 * equals holds for them. Fragment equality is by reference, so a page counts as unchanged only if
 * the same instance stays in the list.
 */
package app.collect.adapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter((Fragment) oldItem, "oldItem");
        Intrinsics.checkNotNullParameter((Fragment) newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter((Fragment) oldItem, "oldItem");
        Intrinsics.checkNotNullParameter((Fragment) newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }


}
