/*
 * Backs the home pager with a fixed list of fragments: position n shows fragments.get(n), and the
 * page count is the list's size. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page
 * is resumed.
 */
package com.nornevo.pnn.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The home pager's pages: the given fragments, in order. */
public class PNNPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public PNNPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
