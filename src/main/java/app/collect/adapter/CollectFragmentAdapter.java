/*
 * Feeds ViewPager2 pages from a list of Fragment instances kept in an AsyncListDiffer. submitList
 * hands a new list to the differ, which compares it with FragmentDiffCallback and then updates
 * this adapter. getItemCount and createFragment both read the differ's current list.
 */
package app.collect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Our main FragmentStateAdapter that provides the data required in the CollectFragment's
 * ViewPager2
 */
public final class CollectFragmentAdapter extends FragmentStateAdapter {

    public final FragmentDiffCallback diffCallback = new FragmentDiffCallback();
    /**
     * This adapter is the differ's update target. The current list changes only after a submitted
     * list has been compared, so the count and the positions read the same list.
     */
    public final AsyncListDiffer<Fragment> differ = new AsyncListDiffer<>(this, this.diffCallback);

    @Override
    public int getItemCount() {
        Collection<Fragment> currentList = this.differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        return currentList.size();
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        Object item = differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
        return (Fragment) item;
    }

    public final void submitList(List<Fragment> list) {
        differ.submitList(list);
    }

    public CollectFragmentAdapter(@NotNull FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");

    }

}
