/*
 * Declares three parameterless Retrofit GETs used at startup: an init call parsed as VersionDto,
 * the category list and the home categories. Each returns a Response, so callers check the status
 * themselves.
 */
package app.api.splash

import com.nornevo.pnn.dto.splash.response.CategoriesDto
import com.nornevo.pnn.dto.splash.response.HomeCategoriesDto
import com.nornevo.pnn.dto.splash.response.VersionDto
import retrofit2.Response
import retrofit2.http.GET

interface SplashService {

    @GET("/api/v5/init")
    suspend fun getVersion(): Response<VersionDto>


    @GET("/api/v4/categories")
    suspend fun getCategories(): Response<CategoriesDto>

    @GET("/api/v4/homeCategories")
    suspend fun getHomeCategories(): Response<HomeCategoriesDto>

}
