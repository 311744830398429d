package app.di;

import app.articledetail.actions.ArticleDetailApiViewModel;
import app.wrap.profile.ProfileServiceHolder;

/**
 * Builds an ArticleDetailApiViewModel around the ProfileServiceHolder found in the scope.
 */
public final class ProfileRepositoryFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, ArticleDetailApiViewModel> {
    public static final ProfileRepositoryFactory INSTANCE = new ProfileRepositoryFactory();

    @Override // t.y.b.p
    public ArticleDetailApiViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        // Fails here if the scope has no ProfileServiceHolder.
        return new ArticleDetailApiViewModel((ProfileServiceHolder) scope.b(t.y.c.y_2.a(ProfileServiceHolder.class), null, null));
    }

    public ProfileRepositoryFactory() {
        super(2);
    }
}
