/*
 * Declares the Retrofit endpoints for one post: its content and paged comments, social info,
 * featured and regular comments, and the calls that collect, like, unlike and comment on it. Every
 * call takes the post id as a string, sent as a path segment or a query parameter depending on the
 * endpoint. Each is a suspend function returning a Response, so a non-2xx status comes back as a
 * value for the caller to check and does not throw.
 */
package app.api.article

import com.nornevo.pnn.dto.articleDetail.response.AddLikeDto
import com.nornevo.pnn.dto.articleDetail.response.ArticleCommentDto
import com.nornevo.pnn.dto.articleDetail.response.ArticleDetailDto
import com.nornevo.pnn.dto.articleDetail.response.CollectPostDto
import com.nornevo.pnn.dto.articleDetail.response.CommentDto
import com.nornevo.pnn.dto.articleDetail.response.NewCommentDto
import com.nornevo.pnn.dto.articleDetail.response.PttContentDto
import com.nornevo.pnn.dto.articleDetail.response.RemoveLikeDto
import com.nornevo.pnn.dto.articleDetail.response.SocialInfoDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleService {


    @GET("/api/v5/pttContents/{postId}")
    suspend fun getPttContent(
        @Path("postId") postId: String,
    ): Response<PttContentDto>


    /**
     * Parses into the same PttContentDto as getPttContent. The page number is sent as a string, so
     * callers convert it first.
     */
    @GET("/api/v5/pttContents/{postId}/comments")
    suspend fun getPttComments(
        @Path("postId") postId: String,
        @Query("page") page: String,
    ): Response<PttContentDto>


    @GET("/api/v4/social/info")
    suspend fun getSocialInfo(
        @Query("postId") postId: String,
    ): Response<SocialInfoDto>


    @GET("/api/v4/post/{postId}")
    suspend fun getPostDetail(
        @Path("postId") postId: String,
    ): Response<ArticleDetailDto>


    @GET("/api/v4/social/comments/feature")
    suspend fun getFeaturedComments(
        @Query("postId") postId: String,

    ): Response<NewCommentDto>


    /**
     * page and show are passed through unchanged as string query values. The result is parsed as
     * ArticleCommentDto, unlike the featured list above.
     */
    @GET("/api/v4/social/comments")
    suspend fun getComments(
        @Query("postId") postId: String,
        @Query("page") page: String,
        @Query("show") show: String
    ): Response<ArticleCommentDto>


    /**
     * A POST with the id in the path and no body; the reply is parsed as CollectPostDto.
     */
    @POST("/api/v4/uccu/uf/add/{postId}")
    suspend fun collectPost(
        @Path("postId") postId: String,

    ): Response<CollectPostDto>

    /**
     * Also a POST with the id in the path. Its reply is parsed as RemoveLikeDto, the same type
     * removeLike uses.
     */
    @POST("/api/v4/uccu/uf/hasfaved/{postId}")
    suspend fun checkCollected(
        @Path("postId") postId: String,

    ): Response<RemoveLikeDto>


    @POST(" /api/v4/social/addLike")
    suspend fun addLike(
        @Query("postId") postId: String,
    ): Response<AddLikeDto>

    /**
     * Takes the id as a path segment, while addLike sends it as a query parameter.
     */
    @POST("/api/v4/social/rmLike/{postId}")
    suspend fun removeLike(
        @Path("postId") postId: String,
    ): Response<RemoveLikeDto>

    /**
     * The comment text goes as a query parameter, so Retrofit URL-encodes it into the request URL
     * and sends no body.
     */
    @POST("/api/v4/social/createComment")
    suspend fun createComment(
        @Query("postId") postId: String,
        @Query("content") content: String
    ): Response<CommentDto>

}
