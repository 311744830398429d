/*
 * Koin definition lambda that builds a SearchApiViewModel around a FeedServiceHolder resolved from
 * the calling scope.
 */
package app.di;

import app.search.viewmodel.SearchApiViewModel;
import app.wrap.comment.FeedServiceHolder;

public final class BookmarkServiceFactory extends kotlin.jvm.internal.Lambda<SearchApiViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SearchApiViewModel> {
    public static final BookmarkServiceFactory INSTANCE = new BookmarkServiceFactory();

    @Override // t.y.b.p
    public SearchApiViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The holder is looked up by class, with no qualifier and no parameters. If the scope has
        // no definition for FeedServiceHolder, Koin's get throws and no view model is made.
        return new SearchApiViewModel((FeedServiceHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FeedServiceHolder.class), null, null));
    }

    public BookmarkServiceFactory() {
        super(2);
    }
}
