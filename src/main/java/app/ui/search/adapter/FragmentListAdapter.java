package app.ui.search.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import t.y.c.j;

/**
 * Pager adapter over a fixed list of fragments supplied up front.
 */
public final class FragmentListAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments;
    public FragmentListAdapter(FragmentManager fragmentManager, w.p.f lifecycle, List<? extends Fragment> data) {
        super(fragmentManager, lifecycle);
        j.e(fragmentManager, "fragmentManager");
        j.e(lifecycle, "lifecycle");
        j.e(data, "data");

        // Keeps the caller's list, so changes to it change the page count and pages.
        fragments = (List<Fragment>) data;
    }

    @Override
    public int f() {
        return fragments.size();
    }

    @Override
    public Fragment y(int position) {
        return fragments.get(position);
    }

}
