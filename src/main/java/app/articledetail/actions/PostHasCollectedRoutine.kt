/*
 * Asks the service whether one article is collected, on the IO dispatcher, and posts the result to
 * removeLikeLiveData. A RemoveLikeDto body is wrapped as a success. A null body, or any Exception,
 * becomes an error with an empty message.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.articleDetail.response.RemoveLikeDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostHasCollectedRoutine(
    private val viewModel: ArticleDetailApiViewModel,
    private val articleId: String,
) {
    suspend operator fun invoke() {
        try {
            // withContext moves only the network call onto IO; the postValue calls below run on
            // the caller's dispatcher.
            val apiResult = withContext(Dispatchers.IO) {
                viewModel.articleDetailModel.service.checkCollected(articleId)
            }
            val data: RemoveLikeDto? = apiResult.body()
            if (data != null) {
                viewModel.removeLikeLiveData.postValue(Resource.success(data))
            } else {
                viewModel.removeLikeLiveData.postValue(Resource.error("", null))
            }
        } catch (e: Exception) {
            viewModel.removeLikeLiveData.postValue(Resource.error("", null))
        }
    }
}
