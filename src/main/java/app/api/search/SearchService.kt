/*
 * Declares Retrofit calls for post lists: a keyword search, the frequent-search list and a
 * category listing.
 */
package app.api.search

import com.nornevo.pnn.dto.search.response.HotSearchDto
import com.nornevo.pnn.dto.search.response.SearchDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    @GET("/api/v4/posts")
    suspend fun searchPosts(
        @Query("page") page: String,
        @Query("search") keyWord: String,
        @Query("show") show: String,


        ): Response<SearchDto>


    @GET("/api/v4/frequentsearch")
    suspend fun getHotSearches(): Response<HotSearchDto>

    /**
     * Uses the same /api/v4/posts path as searchPosts but filters by categories rather than search
     * text. Both calls parse into SearchDto.
     */
    @GET("/api/v4/posts")
    suspend fun getPosts(
        @Query("page") page: String,
        @Query("categories") categories: String,
        @Query("show") show: String
    ): Response<SearchDto>

}
