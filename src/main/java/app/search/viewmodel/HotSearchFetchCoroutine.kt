/*
 * Fetches hot searches through the view model's service and publishes the outcome to its hot
 * search LiveData. A non-null body becomes a success, while a null body or any thrown exception
 * publishes the same error resource.
 */
package app.search.viewmodel

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HotSearchFetchCoroutine(private val viewModel: SearchApiViewModel) {
    suspend fun fetch() {
        try {
            // The service call runs with the IO dispatcher, not directly in the caller's context.
            val response = withContext(
                Dispatchers.IO
            ) { viewModel.searchModel.service.getHotSearches() }
            if (response.body() != null) {
                // Setting LiveData.value needs the main thread. When loadHotSearch launches this
                // in viewModelScope, withContext resumes on the main dispatcher first.
                viewModel.hotSearchLiveData.value =
                    Resource.success(
                        response.body()!!
                    )
            } else {
                viewModel.hotSearchLiveData.value = Resource.error("", null)
            }
        } catch (e: java.lang.Exception) {
            viewModel.hotSearchLiveData.value = Resource.error("", null)
        }
    }
}
