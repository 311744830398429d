/*
 * Singleton strategy for TabLayoutMediator that titles each tab with the message of the category
 * at the same position in HomeFragment's shared category list.
 */
package app.article.list;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabTitleConfigurator INSTANCE = new TabTitleConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The position must be a valid index into that list. More tabs than categories throws
        // IndexOutOfBoundsException.
        tab.setText(HomeFragment.Companion.getCategories().get(position).getMessage());
    }
}
