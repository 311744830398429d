/*
 * Koin definition lambda producing a SettingViewModel wired to an ArticleServiceHolder fetched
 * from the scope.
 */
package app.di;

import app.setting.viewmodel.SettingViewModel;
import app.wrap.feed.ArticleServiceHolder;

public final class FeedServiceFactory extends kotlin.jvm.internal.Lambda<SettingViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SettingViewModel> {
    public static final FeedServiceFactory INSTANCE = new FeedServiceFactory();

    @Override // t.y.b.p
    public SettingViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolution is by class alone, with a null qualifier and null parameters. If there is no
        // definition for ArticleServiceHolder, Koin's get throws before the view model is built.
        return new SettingViewModel((ArticleServiceHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ArticleServiceHolder.class), null, null));
    }

    public FeedServiceFactory() {
        super(2);
    }
}
