package app.di;

import app.setting.viewmodel.SettingViewModel;
import app.wrap.feed.ArticleServiceHolder;

/**
 * Builds a SettingViewModel around the ArticleServiceHolder found in the scope.
 */
public final class FeedServiceFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, SettingViewModel> {
    public static final FeedServiceFactory INSTANCE = new FeedServiceFactory();

    @Override // t.y.b.p
    public SettingViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        // Fails here if the scope has no ArticleServiceHolder.
        return new SettingViewModel((ArticleServiceHolder) scope.b(t.y.c.y_2.a(ArticleServiceHolder.class), null, null));
    }

    public FeedServiceFactory() {
        super(2);
    }
}
