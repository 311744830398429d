/*
 * Koin definition lambda that returns a new SearchResultStore on each call, reading nothing from
 * the scope or the parameters.
 */
package app.di;

import app.home.grid.SearchResultStore;

public final class UserMapperFactory extends kotlin.jvm.internal.Lambda<SearchResultStore> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SearchResultStore> {
    public static final UserMapperFactory INSTANCE = new UserMapperFactory();

    /**
     * Both arguments must be non-null; otherwise the intrinsic checks throw before any store is
     * created.
     */
    @Override // t.y.b.p
    public SearchResultStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new SearchResultStore();
    }

    public UserMapperFactory() {
        super(2);
    }
}
