package app.di;

import app.splash.viewmodel.SplashViewModel;
import app.wrap.user.UserServiceHolder;

/**
 * Builds a SplashViewModel around the UserServiceHolder found in the scope.
 */
public final class ProfileServiceFactory extends t.y.c.k implements t.y.b.p<c0.a.c.o.a, c0.a.c.l.a, SplashViewModel> {
    public static final ProfileServiceFactory INSTANCE = new ProfileServiceFactory();

    @Override // t.y.b.p
    public SplashViewModel invoke(c0.a.c.o.a scope, c0.a.c.l.a parameters) {
        t.y.c.j.e(scope, "$receiver");
        t.y.c.j.e(parameters, "it");
        // Fails here if the scope has no UserServiceHolder.
        return new SplashViewModel((UserServiceHolder) scope.b(t.y.c.y_2.a(UserServiceHolder.class), null, null));
    }

    public ProfileServiceFactory() {
        super(2);
    }
}
