/*
 * BannerViewModel loads banners for a page and category string and publishes the outcome to a
 * LiveData that callers observe through getBanners. The service comes from the Koin global
 * context. Each result becomes Resource.success with the response body, or Resource.error when the
 * body is null or the call throws.
 */
package app.home.grid

import app.articles.ads.ArticleViewModel
import app.wrap.bookmark.BookmarkServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.search.response.SearchDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class BannerViewModel : ArticleViewModel(), KoinComponent {

    private val bannerApi by lazy { MutableLiveData<Resource<SearchDto>>() }

    fun getBanners() = bannerApi

    fun getBanner(page: String, categories: String) {
        val scope = GlobalContext.get()
        // The lazy delegate is first read inside the IO block, so Koin resolves the holder there,
        // and a failure to resolve is caught below.
        val bookmark by lazy { scope.get(BookmarkServiceHolder::class, null, null) as BookmarkServiceHolder }
        // Main.immediate means results are posted from the main thread. Only the banner call runs
        // on IO.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                val result = withContext(Dispatchers.IO) { bookmark.service.getBanners(page, categories, "100") }
                // A response with a null body gives the same empty-message error as an exception.
                result.body()?.let { getBanners().setValue(Resource.success(it)) }
                    ?: run { getBanners().setValue(Resource.error("", null)) }
            } catch (e: Exception) {
                // Any exception, from Koin or the network call, publishes an error with an empty
                // message and null data.
                getBanners().setValue(Resource.error("", null))
            }
        }
    }

    override fun getKoin() = GlobalContext.get()
}
