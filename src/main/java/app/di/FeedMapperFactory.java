/*
 * Koin definition lambda that creates a new ArticleDetailViewHelper each time it runs. Nothing is
 * resolved from the scope, and the definition parameters are unused beyond a null check.
 */
package app.di;

import app.articledetail.actions.ArticleDetailViewHelper;

public final class FeedMapperFactory extends kotlin.jvm.internal.Lambda<ArticleDetailViewHelper> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ArticleDetailViewHelper> {
    public static final FeedMapperFactory INSTANCE = new FeedMapperFactory();

    /**
     * The intrinsic checks reject null arguments before construction.
     */
    @Override // t.y.b.p
    public ArticleDetailViewHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new ArticleDetailViewHelper();
    }

    public FeedMapperFactory() {
        super(2);
    }
}
