/*
 * Logs in with loginCallback on the IO dispatcher. On a non-null body it stores the returned token
 * in the profile preferences DataStore, saves the user data on the view model, and then posts
 * success to userInfoChannel on Main. A null body or any exception posts an empty error. Channel
 * sends are launched in the receiver scope, so postLogin returns without waiting for them.
 */
package app.setting.viewmodel

import androidx.datastore.preferences.core.edit
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.dto.Resource
import app.ads.PreferencesDataStoreUtil
import app.ads.SaveTokenJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PostLoginJob(
    private val viewModel: SettingViewModel,
    private val loginId: String
) {
    suspend fun CoroutineScope.postLogin() {
        try {
            val response = withContext(Dispatchers.IO) {
                viewModel.settingModel.service.loginCallback(loginId)
            }
            if (response.body() == null) {
                launch(Dispatchers.Main) {
                    viewModel.userInfoChannel.send(Resource.error("", null))
                }
                return
            }
            // edit suspends until the token is written, so the token is stored before saveUserInfo
            // runs and before success is sent.
            PreferencesDataStoreUtil.getProfilePreferencesDataStore(PnnApplication.appContext).edit(
                SaveTokenJob(
                    token = response.body()!!.data.token
                )
            )
            viewModel.saveUserInfo(response.body()!!.data)
            launch(Dispatchers.Main) {
                viewModel.userInfoChannel.send(Resource.success(response.body()!!))
            }
        } catch (e: Exception) {
            launch(Dispatchers.Main) {
                viewModel.userInfoChannel.send(Resource.error("", null))
            }
        }
    }
}
