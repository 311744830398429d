/*
 * Feeds a ViewPager2 with fragment pages held in an AsyncListDiffer. The page count and each
 * created page both come from the differ's current list, and changes to that list are diffed with
 * FragmentDiffCallback.
 */
package app.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class PostPagerAdapter extends FragmentStateAdapter {
    /**
     * Must stay above differ. Field initializers run in order, so moving this line below would
     * hand the differ a null callback.
     */
    public final FragmentDiffCallback diffCallback = new FragmentDiffCallback();
    public final AsyncListDiffer<Fragment> differ = new AsyncListDiffer<>(this, this.diffCallback);

    public PostPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "differ.currentList[position]");
        return (Fragment) item;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        Collection<Fragment> list = this.differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "differ.currentList");
        return list.size();
    }
}
