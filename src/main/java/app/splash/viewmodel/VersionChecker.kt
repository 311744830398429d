/*
 * Fetches version info on the IO dispatcher and saves the response's links as JSON in the
 * preferences DataStore. It then posts to versionResult whether a forced update is required. A
 * missing body or any thrown exception is posted as an error instead.
 */
package app.splash.viewmodel

import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.dto.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VersionChecker(val viewModel: SplashViewModel) {

    suspend fun check() {
        viewModel.run {
            try {
                val result = withContext(Dispatchers.IO) {
                    splashModel.service.getVersion()
                }

                result.body()?.apply {

                    // The links are written before the update decision, so they stay stored even
                    // if a later step throws.
                    Gson().toJson(data.links).also {
                        PreferencesDataStoreUtil.getApplicationPreferencesDataStore2(
                            PnnApplication.getAppContext()).edit { prefs -> prefs[PreferencesDataStoreUtil.linksKey] = it }
                    }

                    // An update is forced when the required version is above the current version code 841
                    data.forceUpdateAndroidVersion?.toInt()?.also {
                        // The comparison is strict, so a required version of 850 gives true and
                        // 841 gives false.
                        versionResult.value = Resource.success(841 < it)
                    } ?: run {
                        // When no required version is sent, no update is forced.
                        versionResult.value = Resource.success(false)
                    }
                } ?: run {
                    versionResult.value = Resource.error(result.body()?.data?.message, null)
                }
            } catch (e: Exception) {
                e.toString()
                // e.toString() includes the exception class name as well as its message.
                versionResult.value = Resource.error(e.toString(), null)
            }
        }
    }
}
