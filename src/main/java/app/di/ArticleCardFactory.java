package app.di;

import app.home.grid.MainViewModel;

/**
 * Builds a fresh MainViewModel on each call; it takes nothing from the scope.
 */
public final class ArticleCardFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, MainViewModel> {
    public static final ArticleCardFactory INSTANCE = new ArticleCardFactory();

    @Override // t.y.b.p
    public MainViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        return new MainViewModel();
    }

    public ArticleCardFactory() {
        super(2);
    }
}
