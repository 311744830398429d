/*
 * Fetches home categories from the service on the IO dispatcher and fills homeCategoriesResult,
 * wrapping the returned categories in a new ArrayList on success.
 */
package app.splash.viewmodel

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeCategoriesFetcher(val viewModel: SplashViewModel) {

    suspend fun fetch() {
        viewModel.run {
            try {
                val result = withContext(Dispatchers.IO) {
                    splashModel.service.getHomeCategories()
                }

                result.body()?.success?.also {
                    homeCategoriesResult.value = Resource.success(ArrayList(it.categories))
                } ?: run {
                    homeCategoriesResult.value = Resource.error(result.body()?.data?.message, null)
                }
            } catch (e: Exception) {
                // Any exception from the call or from reading the body becomes an error carrying
                // the exception's message, which can be null.
                homeCategoriesResult.value = Resource.error(e.message, null)
            }
        }
    }

}
