/*
 * Clears every entry of the profile preferences DataStore in one edit, suspending until it is
 * written.
 */
package app.ads

import androidx.datastore.preferences.core.edit
import com.nornevo.pnn.PnnApplication

suspend fun removeUserInfo() {
    //清空个人资料DataStore中的全部数据
    PreferencesDataStoreUtil.getProfilePreferencesDataStore(PnnApplication.getAppContext()).edit {
        it.clear()
    }
}
