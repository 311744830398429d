/*
 * Reads the application preferences once and reports a first start, treating a never-written key
 * as true.
 */
package app.ads

import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first

suspend fun isFirstStart(): Boolean {
    //从Context取出应用设置DataStore
    val appSettings= PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.getAppContext()).data.first()
    return appSettings[PreferencesDataStoreUtil.firstStartKey] ?: true // 是否第一次启动
}
