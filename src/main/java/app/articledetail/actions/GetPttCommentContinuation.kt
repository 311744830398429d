/*
 * Loads one page of a post's comments and publishes it to pttContentLiveData. The body's sections
 * are first replaced with the CoroutineUtils.convertSections result. A null body or an exception
 * yields an error without data.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import app.history.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleDetailApiViewModel.getPttComment(postId: String, pttId: String) {
    try {
        val response = withContext(Dispatchers.IO) {
            articleDetailModel.service.getPttComments(postId = postId, page = pttId)
        }

        response.body()?.let { data ->
            data.data.sections = CoroutineUtils.convertSections(data.data.sections)
            pttContentLiveData.value = Resource.success(data)
            // Leaving here keeps the error assignment below from overwriting the success.
            return
        }

        pttContentLiveData.value = Resource.error("", null)
    } catch (e: Exception) {
        pttContentLiveData.value = Resource.error("", null)
    }
}
