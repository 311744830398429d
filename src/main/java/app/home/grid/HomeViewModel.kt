package app.home.grid

import app.articles.ads.ArticleViewModel
import app.wrap.bookmark.BookmarkServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.search.response.SearchDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import w.p.o_2

class HomeViewModel : ArticleViewModel(), c0.a.c.e {

    private val bannerApi by lazy { o_2<Resource<SearchDto>>() }

    fun getBanners() = bannerApi

    fun getBanner(page: String, categories: String) {
        val scope = t.a.a.a.y0.m.o1.c.P().b
        // The holder is resolved lazily, on first use inside the coroutine.
        val bookmark by lazy { scope.b(BookmarkServiceHolder::class, null, null) as BookmarkServiceHolder }
        // Main.immediate means results are posted from the main thread. Only the search call runs
        // on IO.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                val result = withContext(Dispatchers.IO) { bookmark.service.searchPosts(page, categories, "100") }
                // A null body is reported as an error with an empty message.
                result.b?.let { getBanners().h(Resource.success(it)) }
                    ?: run { getBanners().h(Resource.error("", null)) }
            } catch (e: Exception) {
                // Any exception, network failures included, is reported the same way as a null
                // body.
                getBanners().h(Resource.error("", null))
            }
        }
    }

    override fun i() = t.a.a.a.y0.m.o1.c.P()
}
