/*
 * Holds the service holder and three LiveData results that the category fetchers and the version
 * checker write into. It is also a coroutine scope built from MainScope, whose dispatcher is the
 * main thread.
 */
package app.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import app.articles.ads.ArticleViewModel
import app.wrap.user.UserServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class SplashViewModel(val splashModel: UserServiceHolder) : ArticleViewModel(), CoroutineScope by MainScope() {

    /**
     * Each LiveData is created on first access, so every reader and writer shares one instance.
     */
    val categoriesResult: MutableLiveData<Resource<ArrayList<Category>>> by lazy { MutableLiveData() }
    val homeCategoriesResult: MutableLiveData<Resource<ArrayList<CategoryX>>> by lazy { MutableLiveData() }
    val versionResult: MutableLiveData<Resource<Boolean>> by lazy { MutableLiveData() }

}
