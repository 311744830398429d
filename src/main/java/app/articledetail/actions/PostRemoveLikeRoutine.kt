/*
 * Calls the removeLike service for one article on the IO dispatcher and posts the outcome to
 * removeLikeAltLiveData. This stream is separate from the one PostHasCollectedRoutine fills,
 * although both carry RemoveLikeDto. A non-null body becomes a success; a null body or any
 * Exception becomes an error.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.articleDetail.response.RemoveLikeDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostRemoveLikeRoutine(
    private val viewModel: ArticleDetailApiViewModel,
    private val articleId: String,
) {
    suspend operator fun invoke() {
        try {
            val apiResult = withContext(Dispatchers.IO) {
                viewModel.articleDetailModel.service.removeLike(articleId)
            }
            val data: RemoveLikeDto? = apiResult.body()
            if (data != null) {
                viewModel.removeLikeAltLiveData.postValue(Resource.success(data))
            } else {
                viewModel.removeLikeAltLiveData.postValue(Resource.error("", null))
            }
        } catch (e: Exception) {
            viewModel.removeLikeAltLiveData.postValue(Resource.error("", null))
        }
    }
}
