/*
 * Fills a Koin module with factory definitions for six API service types. Each step takes a
 * definition lambda singleton and wraps it in a BeanDefinition in the module's root scope, keyed
 * by the service class. It then adds that definition to the module's definitions.
 */
package app.di;

import app.api.article.ArticleService;
import app.api.banner.BannerService;
import app.api.device.DeviceService;
import app.api.search.SearchService;
import app.api.splash.SplashService;
import app.api.user.UserService;

public final class ServiceDefinitions extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, kotlin.Unit> {
    public static final ServiceDefinitions INSTANCE = new ServiceDefinitions();

    /**
     * Receives the module being declared, since AppModules passes this lambda to module().
     */
    @Override // t.y.b.l
    public kotlin.Unit invoke(org.koin.core.module.Module receiver) {
        org.koin.core.module.Module module = receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "$receiver");
        // SplashService is keyed to SplashApiDefinition's lambda.
        SplashApiDefinition splashFactory = SplashApiDefinition.instance;
        // All six definitions share one Factory kind, so Koin creates a new service instance on
        // every request rather than caching one.
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Factory;
        // Each definition gets no qualifier, its own empty secondary-type list and property map,
        // and options built with both flags false. Only the key class and the lambda differ
        // between the six steps.
        org.koin.core.definition.BeanDefinition splashDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SplashService.class),
                null, splashFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(splashDefinition);
        // The key class alone decides which lambda answers a request. SearchService goes to
        // EditorCommentApiDefinition, UserService to ArticleApiDefinition, BannerService to
        // DeviceApiDefinition, DeviceService to FavouriteApiDefinition, and ArticleService to
        // DisLikeApiDefinition.
        EditorCommentApiDefinition searchFactory = EditorCommentApiDefinition.instance;
        org.koin.core.definition.BeanDefinition searchDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SearchService.class),
                null, searchFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(searchDefinition);
        ArticleApiDefinition userFactory = ArticleApiDefinition.instance;
        org.koin.core.definition.BeanDefinition userDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserService.class),
                null, userFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(userDefinition);
        DeviceApiDefinition bannerFactory = DeviceApiDefinition.instance;
        org.koin.core.definition.BeanDefinition bannerDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BannerService.class),
                null, bannerFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(bannerDefinition);
        FavouriteApiDefinition deviceFactory = FavouriteApiDefinition.instance;
        org.koin.core.definition.BeanDefinition deviceDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceService.class),
                null, deviceFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(deviceDefinition);
        DisLikeApiDefinition articleFactory = DisLikeApiDefinition.instance;
        // Last of the six registrations; adding a service means repeating these steps.
        org.koin.core.definition.BeanDefinition articleDefinition = new org.koin.core.definition.BeanDefinition<>(module.getRootScope(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ArticleService.class),
                null, articleFactory, kind, new java.util.ArrayList<>(), module.makeOptions(false, false), new org.koin.core.definition.Properties(new java.util.HashMap<>()));
        module.getDefinitions().add(articleDefinition);
        // Returns Unit, as the module declaration lambda requires; the definitions are added as a
        // side effect on the module.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Arity 1: the single argument is the Module being filled.
     */
    public ServiceDefinitions() {
        super(1);
    }
}
