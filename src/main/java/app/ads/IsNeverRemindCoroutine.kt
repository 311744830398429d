/*
 * Reads the application preferences once and returns the never-remind flag, false when the key is
 * absent.
 */
package app.ads

import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first

suspend fun isNeverRemind(): Boolean {
    //从Context取出应用设置DataStore
    val appSettings= PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.getAppContext()).data.first()
    return appSettings[PreferencesDataStoreUtil.isNeverNoticeKey] ?: false
}
