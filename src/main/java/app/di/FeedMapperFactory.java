package app.di;

import app.articledetail.actions.ArticleDetailViewHelper;

/**
 * Builds a fresh ArticleDetailViewHelper on each call; it takes nothing from the scope.
 */
public final class FeedMapperFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, ArticleDetailViewHelper> {
    public static final FeedMapperFactory INSTANCE = new FeedMapperFactory();

    @Override // t.y.b.p
    public ArticleDetailViewHelper invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        return new ArticleDetailViewHelper();
    }

    public FeedMapperFactory() {
        super(2);
    }
}
