/*
 * Sends an add-like request for a post on the IO dispatcher and reports the result through
 * addLikeLiveData.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleDetailApiViewModel.postAddLike(postId: String) {
    try {
        val response = withContext(Dispatchers.IO) {
            articleDetailModel.service.addLike(postId = postId)
        }
        // The response body becomes success data; a null body and any exception both publish an
        // error without data.
        val arr = response.body()
        if (arr != null) {
            addLikeLiveData.value = Resource.success(arr)
        } else {
            addLikeLiveData.value = Resource.error("", null)
        }
    } catch (e: Exception) {
        addLikeLiveData.value = Resource.error("", null)
    }
}
