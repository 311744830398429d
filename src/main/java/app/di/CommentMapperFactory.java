package app.di;

import app.search.viewmodel.SearchHistory;

/**
 * Builds a fresh SearchHistory on each call; it takes nothing from the scope.
 */
public final class CommentMapperFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, SearchHistory> {
    public static final CommentMapperFactory INSTANCE = new CommentMapperFactory();

    @Override // t.y.b.p
    public SearchHistory invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        return new SearchHistory();
    }

    public CommentMapperFactory() {
        super(2);
    }
}
