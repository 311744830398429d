/*
 * Reads one snapshot of the application preferences DataStore and returns the stored links string,
 * or null when unset.
 */
package app.ads

import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first

/**
 * 获取pnn服务静态链接集合
 */
suspend fun getLinks(): String? {
    //从Context取出应用设置DataStore
    val appSettings= PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.getAppContext()).data.first()
    return appSettings[PreferencesDataStoreUtil.linksKey]
}
