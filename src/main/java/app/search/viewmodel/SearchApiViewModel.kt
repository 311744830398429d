/*
 * Serves category posts, keyword searches and hot searches to the UI through two lazily created
 * LiveData holders. getArticle and getSearch both write searchLiveData, so whichever response
 * arrives last is what observers see. Each network call runs on the IO dispatcher and publishes
 * from the main thread. A null body and an exception become the same error resource.
 */
package app.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.articles.ads.ArticleViewModel
import app.wrap.comment.FeedServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.search.response.HotSearchDto
import com.nornevo.pnn.dto.search.response.SearchDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SearchApiViewModel constructor(val searchModel: FeedServiceHolder) :
    ArticleViewModel(), KoinComponent {
    val hotSearchLiveData by lazy { MutableLiveData<Resource<HotSearchDto>>() }
    val searchLiveData by lazy { MutableLiveData<Resource<SearchDto>>() }
    fun getArticle(page: String, categories: String) {

        val scope = GlobalContext.get()
        // Looked up from the root scope on first use, not taken from the constructor.
        val injectedSearchModel: FeedServiceHolder by lazy {
            scope.get(
                FeedServiceHolder::class, null,
                null
            ) as FeedServiceHolder
        }
        // This is a fresh scope that is not tied to viewModelScope, so clearing the view model
        // does not cancel this request.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                val kEYWORDLIMIT = "16"
                val response = withContext(
                    Dispatchers.IO
                ) { injectedSearchModel.service.getPosts(page, categories, kEYWORDLIMIT) }
                if (response.body() != null) {
                    val data = response.body()!!
                    searchLiveData.value = Resource.success(data)
                } else {
                    searchLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                searchLiveData.value = Resource.error("", null)
            }
        }
    }

    /**
     * Launched in viewModelScope, so the request is cancelled when the view model is cleared.
     */
    fun getSearch(page: String, keyWord: String) {
        viewModelScope.launch {
            try {
                val kEYWORDLIMIT = "16"
                val response = withContext(
                    Dispatchers.IO
                ) { searchModel.service.searchPosts(page, keyWord, kEYWORDLIMIT) }
                if (response.body() != null) {
                    val data = response.body()!!
                    searchLiveData.value = Resource.success(data)
                } else {
                    searchLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                searchLiveData.value = Resource.error("", null)
            }
        }
    }

    /**
     * Same as getSearch, with the same arguments and behaviour.
     */
    fun loadSearch(page: String, searchKey: String) = getSearch(page, searchKey)

    fun loadHotSearch() {
        // The view model passes itself so the fetcher can reach searchModel and hotSearchLiveData.
        viewModelScope.launch { HotSearchFetchCoroutine(this@SearchApiViewModel).fetch() }
    }

    /**
     * Koin lookups made through this component resolve against the global context, the same one
     * getArticle reads directly.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
