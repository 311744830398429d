/*
 * Supplies tab labels for a TabLayoutMediator by taking each tab's position as an index into the
 * given list.
 */
package app.article.detail.textsetting;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TabTitleProvider implements TabLayoutMediator.TabConfigurationStrategy {
    public final List titles;

    public TabTitleProvider(List titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, final int n) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Position n indexes the list directly, so the list needs at least as many entries as
        // tabs, each a CharSequence, or get or the cast throws.
        tab.setText((CharSequence)this.titles.get(n));
    }
}
