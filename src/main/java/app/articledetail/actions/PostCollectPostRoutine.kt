/*
 * Calls the collectPost service for one article on the IO dispatcher and reports the outcome
 * through collectPostLiveData as a Resource. A non-null body becomes a success. A null body or any
 * thrown Exception becomes an error with an empty message and no data.
 */
package app.articledetail.actions

import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.articleDetail.response.CollectPostDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostCollectPostRoutine(
    private val viewModel: ArticleDetailApiViewModel,
    private val articleId: String,
) {
    suspend operator fun invoke() {
        try {
            val apiResult = withContext(Dispatchers.IO) {
                viewModel.articleDetailModel.service.collectPost(articleId)
            }
            val data: CollectPostDto? = apiResult.body()
            if (data != null) {
                // postValue can be called from any thread, unlike setValue.
                viewModel.collectPostLiveData.postValue(Resource.success(data))
            } else {
                viewModel.collectPostLiveData.postValue(Resource.error("", null))
            }
        } catch (e: Exception) {
            viewModel.collectPostLiveData.postValue(Resource.error("", null))
        }
    }
}
