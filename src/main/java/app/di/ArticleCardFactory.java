/*
 * Koin definition lambda that returns a new MainViewModel each time it is invoked. Apart from null
 * checks, it ignores both the scope and the definition parameters.
 */
package app.di;

import app.home.grid.MainViewModel;

public final class ArticleCardFactory extends kotlin.jvm.internal.Lambda<MainViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MainViewModel> {
    public static final ArticleCardFactory INSTANCE = new ArticleCardFactory();

    /**
     * Both arguments are null-checked first; the Kotlin intrinsic throws if either is null.
     */
    @Override // t.y.b.p
    public MainViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new MainViewModel();
    }

    public ArticleCardFactory() {
        super(2);
    }
}
