package app.search.diff;

import com.nornevo.pnn.dto.splash.response.CategoryX;

import t.y.c.j;

import w.u.b.p;

public final class CategoryDiffCallback extends p.e<CategoryX> {
    @Override // w.u.b.p.e
    public boolean a(CategoryX first, CategoryX second) {
        CategoryX oldItem = first;
        CategoryX newItem = second;
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");
        return j.a(oldItem, newItem);
    }

    @Override // w.u.b.p.e
    public boolean b(CategoryX first, CategoryX second) {
        CategoryX oldItem = first;
        CategoryX newItem = second;
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");
        return j.a(oldItem, newItem);
    }
}
