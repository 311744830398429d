/*
 * Stateless strategy for TabLayoutMediator, shared through one static instance.
 */
package app.ui.tab;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

// Tab configuration that leaves every tab as it is.
public final class NoOpTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final NoOpTabConfigurator INSTANCE = new NoOpTabConfigurator();
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The null check is the method's only effect and fails fast when no tab is passed.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
