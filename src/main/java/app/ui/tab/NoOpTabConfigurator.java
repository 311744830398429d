package app.ui.tab;

import com.google.android.material.tabs.TabLayout;

import o.e.b.d.z.e;

import t.y.c.j;

// Tab configuration that leaves every tab as it is.
public final class NoOpTabConfigurator implements e.b {
    /**
     * Stateless, so one shared instance serves every tab layout.
     */
    public static final NoOpTabConfigurator INSTANCE = new NoOpTabConfigurator();
    @Override
    public final void a(TabLayout.g tab, int position) {
        j.e(tab, "tab");
    }
}
