package app.ads

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block for PostLoginJob: stores the login token under "Authorization" in the profile store,
 * where getAuthorization() reads it.
 */
fun SaveTokenJob(token: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesDataStoreUtil.authorizationKey] = token
}
