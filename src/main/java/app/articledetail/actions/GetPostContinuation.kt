/*
 * Fetches a post's detail off the caller's dispatcher and posts the outcome to
 * articleDetailLiveData.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleDetailApiViewModel.getPost(postId: String) {
    try {
        val response = withContext(Dispatchers.IO) {
            articleDetailModel.service.getPostDetail(postId = postId)
        }
        // A non-null body becomes success; a null body or any thrown exception yields an error
        // without data.
        val arr = response.body()
        if (arr != null) {
            articleDetailLiveData.value = Resource.success(arr)
        } else {
            articleDetailLiveData.value = Resource.error("", null)
        }
    } catch (e: Exception) {
        articleDetailLiveData.value = Resource.error("", null)
    }
}
