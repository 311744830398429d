/*
 * Runs the settings screen's network calls and reports each result asynchronously: collected
 * articles and cancel-collect outcomes go to lazily created LiveData, and user info goes to a
 * broadcast channel. Each service call runs on Dispatchers.IO, and any exception or null body
 * becomes Resource.error with an empty message. Login, name updates and photo uploads are handed
 * to helper jobs that receive this view model. User info is turned into Gson JSON and saved in its
 * own IO job on this class's MainScope, not on viewModelScope.
 */
package app.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.articles.ads.ArticleViewModel
import app.wrap.feed.ArticleServiceHolder
import com.google.gson.Gson
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.setting.response.CollectArticles
import com.nornevo.pnn.dto.setting.response.Data
import com.nornevo.pnn.dto.setting.response.UserInfoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel
import okhttp3.MultipartBody

class SettingViewModel(val settingModel: ArticleServiceHolder) : ArticleViewModel(), CoroutineScope {

    /**
     * Nothing here cancels this scope, unlike viewModelScope, which ends with the view model.
     */
    private val scope = MainScope()
    /**
     * Makes the class a CoroutineScope, so a bare launch, as in saveUserInfo, runs on scope.
     */
    override val coroutineContext = scope.coroutineContext
    /**
     * Capacity 1 buffers one result per subscriber, so a later send suspends until the earlier one
     * is received. The fragments read it through openSubscription.
     */
    val userInfoChannel = BroadcastChannel<Resource<UserInfoDto>>(1)

    val collectArticlesResult by lazy {
        MutableLiveData<Resource<List<CollectArticles>>>()
    }

    val cancelCollectResult by lazy {
        MutableLiveData<Resource<Boolean>>()
    }

    fun getCollectArticles() {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    settingModel.service.getCollectedArticles()
                }.body()
                // A null body and a null success both lead to an error; only a non-null success
                // posts its list.
                val success = data?.success
                if (success != null) {
                    collectArticlesResult.value = Resource.success(success.list)
                } else {
                    collectArticlesResult.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                collectArticlesResult.value = Resource.error("", null)
            }
        }
    }

    fun postCancelCollect(postId: String) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    settingModel.service.cancelCollect(postId)
                }.body()
                // Any non-null body counts as success, whatever it contains.
                if (data != null) {
                    cancelCollectResult.value = Resource.success(true)
                } else {
                    cancelCollectResult.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                cancelCollectResult.value = Resource.error("", null)
            }
        }
    }

    fun getUserInfo() {
        // The coroutine starts on IO, so the inner withContext does not switch threads; each send
        // is launched as a child of this job.
        scope.launch(Dispatchers.IO) {
            try {
                val data = withContext(Dispatchers.IO) {
                    settingModel.service.getUserInfo()
                }.body()
                if (data != null) {
                    // The save is started before the send is launched.
                    data.data.saveUserInfo()
                    // results are delivered to the channel on the main thread
                    launch(Dispatchers.Main) {
                        userInfoChannel.send(Resource.success(data))
                    }
                } else {
                    launch(Dispatchers.Main) {
                        userInfoChannel.send(Resource.error("", null))
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    userInfoChannel.send(Resource.error("", null))
                }
            }
        }
    }

    fun postLogin(code: String) {
        viewModelScope.launch { with(PostLoginJob(this@SettingViewModel, code)) { postLogin() } }
    }

    fun postUpdateUserInfo(name: String) {
        viewModelScope.launch { with(PostUpdateUserInfoJob(this@SettingViewModel, name)) { postUpdateUserInfo() } }
    }

    fun postUploadPhoto(part: MultipartBody.Part) {
        // The launched coroutine's own scope is passed as the third argument.
        viewModelScope.launch { postUploadPhotoLambda(this@SettingViewModel, part, this) }
    }

    /**
     * Public entry point that forwards to the private extension.
     */
    fun saveUserInfo(data: Data) = data.saveUserInfo()

    /**
     * Without this JvmName, the extension and the public saveUserInfo(Data) would compile to the
     * same JVM signature.
     */
    @JvmName("saveUserInfoJson")
    private fun Data.saveUserInfo() {
        val data = Gson().toJson(this)
        // The save runs as a separate, unawaited job, so the channel may receive the result before
        // setUserInfoLambda finishes.
        launch(Dispatchers.IO) {
            setUserInfoLambda(data)
        }
    }
}
