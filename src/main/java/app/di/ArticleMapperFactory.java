package app.di;

import app.home.grid.BannerViewModel;

/**
 * Builds a fresh BannerViewModel on each call; it takes nothing from the scope.
 */
public final class ArticleMapperFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, BannerViewModel> {
    public static final ArticleMapperFactory INSTANCE = new ArticleMapperFactory();

    @Override // t.y.b.p
    public BannerViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        return new BannerViewModel();
    }

    public ArticleMapperFactory() {
        super(2);
    }
}
