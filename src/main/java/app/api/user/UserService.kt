/*
 * Declares the Retrofit calls for the signed-in account: exchanging a login code, reading the
 * profile, changing the avatar and name, and removing and listing collected posts. The login,
 * profile and avatar calls all parse into UserInfoDto.
 */
package app.api.user

import com.nornevo.pnn.dto.setting.response.CancelCollectDto
import com.nornevo.pnn.dto.setting.response.CollectArticlesDto
import com.nornevo.pnn.dto.setting.response.UserInfoDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {


    /**
     * The code is sent as a query parameter on a POST with no body.
     */
    @POST("/api/v5/auth/callback")
    suspend fun loginCallback(
        @Query("code") code: String,
    ): Response<UserInfoDto>


    @GET("/api/v5/me")
    suspend fun getUserInfo(): Response<UserInfoDto>

    @Multipart
    @POST("/api/v5/me/avatar")
    suspend fun uploadAvatar(

        @Part file: MultipartBody.Part

    ): Response<UserInfoDto>


    @POST("/api/v5/me/profile")
    suspend fun updateProfile(
        @Query("name") name: String,

    ): Response<UserInfoDto>


    @POST(" /api/v4/uccu/uf/delete/{postId}")
    suspend fun cancelCollect(
        @Path("postId") postId: String,

    ): Response<CancelCollectDto>

    /**
     * Takes no parameters, so the whole collected list comes back in one response.
     */
    @GET("/api/v4/uccu/uf/fetch")
    suspend fun getCollectedArticles(
    ): Response<CollectArticlesDto>

}
