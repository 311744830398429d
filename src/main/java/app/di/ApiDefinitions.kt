/*
 * Koin definition functions that resolve the shared Retrofit and create one API service interface
 * from it. Each subclass fixes the service type and exposes a single shared instance for
 * registration.
 */
package app.di

import app.api.article.ArticleService
import app.api.banner.BannerService
import app.api.device.DeviceService
import app.api.search.SearchService
import app.api.splash.SplashService
import app.api.user.UserService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** The factories ServiceDefinitions registers: each makes its API service from the Retrofit. */
open class ApiDefinition<T>(private val type: Class<T>) : (Scope, DefinitionParameters) -> T {
    /**
     * Each call creates a new service proxy from the Retrofit in the caller's scope; the
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): T = scope.get<Retrofit>().create(type)
}

/**
 * The service a definition produces is the Class passed to ApiDefinition, so look up mappings by
 * that argument rather than by the class name.
 */
class SplashApiDefinition : ApiDefinition<SplashService>(SplashService::class.java) {
    /**
     * One shared object per definition, so every registration passes the same function instance.
     */
    companion object { @JvmField val instance = SplashApiDefinition() }
}

class EditorCommentApiDefinition : ApiDefinition<SearchService>(SearchService::class.java) {
    companion object { @JvmField val instance = EditorCommentApiDefinition() }
}

class ArticleApiDefinition : ApiDefinition<UserService>(UserService::class.java) {
    companion object { @JvmField val instance = ArticleApiDefinition() }
}

class DeviceApiDefinition : ApiDefinition<BannerService>(BannerService::class.java) {
    companion object { @JvmField val instance = DeviceApiDefinition() }
}

class FavouriteApiDefinition : ApiDefinition<DeviceService>(DeviceService::class.java) {
    companion object { @JvmField val instance = FavouriteApiDefinition() }
}

class DisLikeApiDefinition : ApiDefinition<ArticleService>(ArticleService::class.java) {
    companion object { @JvmField val instance = DisLikeApiDefinition() }
}
