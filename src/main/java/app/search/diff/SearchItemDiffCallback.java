package app.search.diff;

import com.nornevo.pnn.dto.search.response.SearchSuccess;

import t.y.c.j;

import w.u.b.p;

public final class SearchItemDiffCallback extends p.e<SearchSuccess> {
    @Override // w.u.b.p.e
    public boolean a(SearchSuccess first, SearchSuccess second) {
        SearchSuccess oldItem = first;
        SearchSuccess newItem = second;
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");
        return j.a(oldItem, newItem);
    }

    @Override // w.u.b.p.e
    public boolean b(SearchSuccess first, SearchSuccess second) {
        SearchSuccess oldItem = first;
        SearchSuccess newItem = second;
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");
        return j.a(oldItem, newItem);
    }
}
