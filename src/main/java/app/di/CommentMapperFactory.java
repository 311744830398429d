/*
 * Koin definition lambda returning a new SearchHistory on every call; it takes no dependencies
 * from the scope.
 */
package app.di;

import app.search.viewmodel.SearchHistory;

public final class CommentMapperFactory extends kotlin.jvm.internal.Lambda<SearchHistory> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SearchHistory> {
    public static final CommentMapperFactory INSTANCE = new CommentMapperFactory();

    /**
     * Scope and parameters are checked for null, then ignored.
     */
    @Override // t.y.b.p
    public SearchHistory invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new SearchHistory();
    }

    /**
     * Arity 2 matches the Function2 signature.
     */
    public CommentMapperFactory() {
        super(2);
    }
}
