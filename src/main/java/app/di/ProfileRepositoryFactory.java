/*
 * Koin definition lambda that constructs an ArticleDetailApiViewModel from a ProfileServiceHolder
 * resolved in the given scope.
 */
package app.di;

import app.articledetail.actions.ArticleDetailApiViewModel;
import app.wrap.profile.ProfileServiceHolder;

public final class ProfileRepositoryFactory extends kotlin.jvm.internal.Lambda<ArticleDetailApiViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ArticleDetailApiViewModel> {
    public static final ProfileRepositoryFactory INSTANCE = new ProfileRepositoryFactory();

    /**
     * Checks both arguments for null, then asks the scope for the holder by class, with no
     * qualifier or parameters. If no definition exists, Koin throws and nothing is returned.
     */
    @Override // t.y.b.p
    public ArticleDetailApiViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new ArticleDetailApiViewModel((ProfileServiceHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProfileServiceHolder.class), null, null));
    }

    public ProfileRepositoryFactory() {
        super(2);
    }
}
