package app.article.list;

import com.google.android.material.tabs.TabLayout;

import t.y.c.j;

public final class TabTitleConfigurator implements o.e.b.d.z.e.b {
    public static final TabTitleConfigurator INSTANCE = new TabTitleConfigurator();

    @Override // o.e.b.d.z.e.b
    public final void a(TabLayout.g tab, int position) {
        j.e(tab, "tab");
        tab.a(HomeFragment.categories.get(position).getMessage());
    }
}
