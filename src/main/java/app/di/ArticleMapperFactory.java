/*
 * Koin definition lambda producing a fresh BannerViewModel per call. The scope and parameters are
 * only null-checked, never read.
 */
package app.di;

import app.home.grid.BannerViewModel;

public final class ArticleMapperFactory extends kotlin.jvm.internal.Lambda<BannerViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BannerViewModel> {
    public static final ArticleMapperFactory INSTANCE = new ArticleMapperFactory();

    @Override // t.y.b.p
    public BannerViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new BannerViewModel();
    }

    /**
     * super(2) sets the lambda's arity to match its two arguments, scope and parameters.
     */
    public ArticleMapperFactory() {
        super(2);
    }
}
