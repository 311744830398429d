/*
 * Loads categories from the service on the IO dispatcher and posts the outcome to the view model's
 * categoriesResult as either a success or an error.
 */
package app.splash.viewmodel

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoriesFetcher(val viewModel: SplashViewModel) {

    suspend fun fetch() {
        viewModel.run {
            try {
                val result = withContext(Dispatchers.IO) {
                    splashModel.service.getCategories()
                }

                // Because also returns its receiver, the run branch fires only when the body or
                // its success object is null, and that branch posts the body's data message.
                result.body()?.success?.also {
                    categoriesResult.value = Resource.success(ArrayList(it.categories))
                } ?: run {
                    categoriesResult.value = Resource.error(result.body()?.data?.message, null)
                }
            } catch (e: Exception) {
                categoriesResult.value = Resource.error(e.message, null)
            }
        }
    }

}
