package app.ads

import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first

suspend fun isRead(): String? {
    //从Context取出应用设置DataStore
    val appSettings= PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.getAppContext()).data.first()
    // Nullable on purpose: null means nothing was written yet (the value is the JSON list of
    // read post ids).
    return appSettings[PreferencesDataStoreUtil.isReadKey]
}
