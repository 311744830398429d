/*
 * Loads a post's content on the IO dispatcher and publishes it to pttContentAltLiveData. The
 * sections are first rewritten through CoroutineUtils.convertSections. A missing body or a failure
 * publishes an error with null data.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import app.history.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleDetailApiViewModel.getPttContent(postId: String) {
    try {
        val response = withContext(Dispatchers.IO) {
            articleDetailModel.service.getPttContent(postId = postId)
        }

        response.body()?.let { data ->
            data.data.sections = CoroutineUtils.convertSections(data.data.sections)
            pttContentAltLiveData.value = Resource.success(data)
            // Without this return, the success value would be replaced by the error below.
            return
        }

        pttContentAltLiveData.value = Resource.error("", null)
    } catch (e: Exception) {
        pttContentAltLiveData.value = Resource.error("", null)
    }
}
