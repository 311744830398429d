package app.di;

import app.home.grid.SearchResultStore;

/**
 * Builds a fresh SearchResultStore on each call; it takes nothing from the scope.
 */
public final class UserMapperFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, SearchResultStore> {
    public static final UserMapperFactory INSTANCE = new UserMapperFactory();

    @Override // t.y.b.p
    public SearchResultStore invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        return new SearchResultStore();
    }

    public UserMapperFactory() {
        super(2);
    }
}
