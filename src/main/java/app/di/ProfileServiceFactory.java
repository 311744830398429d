/*
 * Koin definition lambda that builds a SplashViewModel around a UserServiceHolder resolved from
 * the scope.
 */
package app.di;

import app.splash.viewmodel.SplashViewModel;
import app.wrap.user.UserServiceHolder;

public final class ProfileServiceFactory extends kotlin.jvm.internal.Lambda<SplashViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SplashViewModel> {
    public static final ProfileServiceFactory INSTANCE = new ProfileServiceFactory();

    @Override // t.y.b.p
    public SplashViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The holder comes from scope.get by class only. Each call makes a new view model; whether
        // the holder is shared depends on how that holder is defined.
        return new SplashViewModel((UserServiceHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserServiceHolder.class), null, null));
    }

    public ProfileServiceFactory() {
        super(2);
    }
}
