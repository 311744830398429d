/*
 * Uploads an avatar photo through the settings service off the main thread, saves the returned
 * user data on success, and reports the outcome to the view model's userInfoChannel. Each result
 * is sent from a coroutine launched on the main dispatcher in the given scope, so callers receive
 * it without waiting on the send.
 */
package app.setting.viewmodel

import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

internal suspend fun postUploadPhotoLambda(viewModel: SettingViewModel, photoPart: MultipartBody.Part, scope: CoroutineScope) {
                            try {
                                // The upload runs on the IO dispatcher so the calling coroutine's
                                // thread is not blocked by network work.
                                val response = withContext (Dispatchers.IO) {
                                    viewModel.settingModel.service.uploadAvatar(photoPart)
                                }
                                val userInfo = response.body()
                                // A null body skips saving and falls through to the error send;
                                // the early return keeps a success from also sending an error.
                                if (userInfo != null) {
                                    viewModel.saveUserInfo(userInfo.data)
                                    scope.launch (Dispatchers.Main) {
                                        viewModel.userInfoChannel.send(Resource.success(userInfo))
                                    }
                                    return
                                }
                            } catch (exception: Exception) {
                                // a failed upload is reported as an error resource below
                            }
                            scope.launch (Dispatchers.Main) {
                                viewModel.userInfoChannel.send(Resource.error("", null))
                            }
}
