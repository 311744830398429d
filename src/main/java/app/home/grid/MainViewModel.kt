/*
 * Registers this device with a remote service and publishes the outcome through the result
 * LiveData. postNotify resolves a CommentServiceHolder from the global Koin container, runs the
 * registration call on the IO dispatcher, then posts success or error back on viewModelScope's
 * main-thread context.
 */
package app.home.grid

import androidx.lifecycle.viewModelScope
import app.articles.ads.ArticleViewModel
import app.wrap.bookmark.CommentServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.main.response.MainDto
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class MainViewModel : ArticleViewModel(), KoinComponent {

    /**
     * Created on first access; observers get either the response body or an error.
     */
    val result by lazy { MutableLiveData<Resource<MainDto>>() }

    /**
     * KoinComponent lookups use the app-wide Koin instance.
     */
    override fun getKoin() = GlobalContext.get()

    fun postNotify(
        deviceId: String,
        registrationToken: String?,
        platform: String,
        osVersion: String,
        appVersion: String
    ) {
        // The service is looked up in the root Koin scope on first use.
        val rootScope = GlobalContext.get()
        // The lazy delegate resolves the holder only when the IO block first reads it, so a failed
        // lookup throws inside the try and becomes an error.
        val commentService: CommentServiceHolder by lazy { rootScope.get(CommentServiceHolder::class, null, null) }

        viewModelScope.launch {
            try {

                // Only the network call leaves the main thread; setValue below runs after
                // withContext resumes on viewModelScope's main dispatcher.
                val apiResult = withContext(Dispatchers.IO) {
                    commentService.service.registerDevice(deviceId, registrationToken.orEmpty(), platform, osVersion, appVersion)
                }

                // A response without a body is reported as an error.
                if (apiResult.body() != null) {
                    result.setValue(Resource.success(apiResult.body() as MainDto))
                } else {
                    result.setValue(Resource.error("", null));
                }

            } catch (e: Exception) {
                result.setValue(Resource.error("", null))
            }
        }
    }


}
