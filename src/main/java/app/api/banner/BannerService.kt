/*
 * Declares one Retrofit GET for banners, paged and filtered by categories. Its reply is parsed as
 * SearchDto, the same shape as search results.
 */
package app.api.banner

import com.nornevo.pnn.dto.search.response.SearchDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BannerService {

    @GET("/api/v4/banners")
    suspend fun getBanners(
        @Query("page") page: String,
        @Query("categories") categories: String,
        @Query("show") show: String,

        ): Response<SearchDto>


}
