package app.ads

import com.nornevo.pnn.PnnApplication
import kotlinx.coroutines.flow.first

suspend fun isRead(): Boolean? {
    //从Context取出应用设置DataStore
    val appSettings= PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.getAppContext()).data.first()
    // Nullable on purpose: null means the flag was never written, distinct from false.
    return appSettings[PreferencesDataStoreUtil.isReadKey]
}
