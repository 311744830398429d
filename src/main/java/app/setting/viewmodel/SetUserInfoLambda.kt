/*
 * Stores the given user info string in the profile preferences DataStore under userInfoKey,
 * replacing any earlier value; edit suspends until the write completes.
 */
package app.setting.viewmodel

import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import com.nornevo.pnn.PnnApplication

internal suspend fun setUserInfoLambda(userInfo: String) {
                PreferencesDataStoreUtil.getProfilePreferencesDataStore(PnnApplication.Companion.getAppContext())
                    .edit {
                        it[PreferencesDataStoreUtil.userInfoKey] = userInfo
                    }
}
