/*
 * Sends the profile update string to updateProfile on the IO dispatcher. On a non-null body it
 * saves the returned user data through the view model, shows a short "save" toast, and posts
 * success to userInfoChannel on Main. A null body or any exception posts an empty error. Channel
 * sends are launched in the receiver scope, so postUpdateUserInfo returns without waiting for
 * them.
 */
package app.setting.viewmodel

import android.content.Context
import android.widget.Toast
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PostUpdateUserInfoJob(
    private val viewModel: SettingViewModel,
    private val param: String
) {
    suspend fun CoroutineScope.postUpdateUserInfo() {
        try {
            val response = withContext(Dispatchers.IO) {
                viewModel.settingModel.service.updateProfile(param)
            }
            if (response.body() != null) {
                viewModel.saveUserInfo(response.body()!!.data)
                val context: Context = PnnApplication.getAppContext()
                Toast.makeText(
                    context,
                    context.getString(R.string.save),
                    Toast.LENGTH_SHORT
                ).show()
                launch(Dispatchers.Main) {
                    viewModel.userInfoChannel.send(Resource.success(response.body()!!))
                }
            } else {
                launch(Dispatchers.Main) {
                    viewModel.userInfoChannel.send(Resource.error("", null))
                }
            }
        } catch (e: Exception) {
            // Failures from the network call, saveUserInfo or the toast land here and give the
            // same empty error as a null body.
            launch(Dispatchers.Main) {
                viewModel.userInfoChannel.send(Resource.error("", null))
            }
        }
    }
}
