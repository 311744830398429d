package app.di;

import app.search.viewmodel.SearchApiViewModel;
import app.wrap.comment.FeedServiceHolder;

/**
 * Builds a SearchApiViewModel around the FeedServiceHolder found in the scope.
 */
public final class BookmarkServiceFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, SearchApiViewModel> {
    public static final BookmarkServiceFactory INSTANCE = new BookmarkServiceFactory();

    @Override // t.y.b.p
    public SearchApiViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        // Fails here if the scope has no FeedServiceHolder.
        return new SearchApiViewModel((FeedServiceHolder) scope.b(t.y.c.y_2.a(FeedServiceHolder.class), null, null));
    }

    public BookmarkServiceFactory() {
        super(2);
    }
}
