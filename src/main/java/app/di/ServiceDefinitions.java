package app.di;

import app.api.article.ArticleService;
import app.api.banner.BannerService;
import app.api.device.DeviceService;
import app.api.search.SearchService;
import app.api.splash.SplashService;
import app.api.user.UserService;
import app.view.ViewHelper;

/**
 * Registers one API service per type in the module it is handed, each as a Factory definition.
 */
public final class ServiceDefinitions extends t.y.c.k implements t.y.b.l<c0.a.c.k.a, t.s> {
    public static final ServiceDefinitions INSTANCE = new ServiceDefinitions();

    @Override // t.y.b.l
    public t.s invoke(c0.a.c.k.a receiver) {
        c0.a.c.k.a module = receiver;
        // The module must not be null; every registration below writes into it.
        t.y.c.j.e(module, "$receiver");
        SplashApiDefinition splashFactory = SplashApiDefinition.instance;
        // Factory kind means each lookup runs the factory again instead of reusing one instance.
        c0.a.c.g.b kind = c0.a.c.g.b.Factory;
        // The null first argument leaves the definition unqualified, so it is looked up by class
        // alone.
        c0.a.c.g.a splashDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(SplashService.class));
        splashDefinition.b(splashFactory);
        splashDefinition.c(kind);
        // Each definition is added as soon as it is built; the same calls repeat for all six
        // services.
        ViewHelper.addDefinition(false, false, 1, module, splashDefinition);
        EditorCommentApiDefinition searchFactory = EditorCommentApiDefinition.instance;
        c0.a.c.g.a searchDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(SearchService.class));
        searchDefinition.b(searchFactory);
        searchDefinition.c(kind);
        ViewHelper.addDefinition(false, false, 1, module, searchDefinition);
        ArticleApiDefinition userFactory = ArticleApiDefinition.instance;
        c0.a.c.g.a userDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(UserService.class));
        userDefinition.b(userFactory);
        userDefinition.c(kind);
        ViewHelper.addDefinition(false, false, 1, module, userDefinition);
        DeviceApiDefinition bannerFactory = DeviceApiDefinition.instance;
        c0.a.c.g.a bannerDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(BannerService.class));
        bannerDefinition.b(bannerFactory);
        bannerDefinition.c(kind);
        ViewHelper.addDefinition(false, false, 1, module, bannerDefinition);
        FavouriteApiDefinition deviceFactory = FavouriteApiDefinition.instance;
        c0.a.c.g.a deviceDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(DeviceService.class));
        deviceDefinition.b(deviceFactory);
        deviceDefinition.c(kind);
        ViewHelper.addDefinition(false, false, 1, module, deviceDefinition);
        DisLikeApiDefinition articleFactory = DisLikeApiDefinition.instance;
        // Last of the six registrations; adding a service means repeating these four steps.
        c0.a.c.g.a articleDefinition = new c0.a.c.g.a<>(null, t.y.c.y_2.a(ArticleService.class));
        articleDefinition.b(articleFactory);
        articleDefinition.c(kind);
        ViewHelper.addDefinition(false, false, 1, module, articleDefinition);
        // Returns the unit value because the block only writes into the module.
        return t.s.a;
    }

    public ServiceDefinitions() {
        super(1);
    }
}
