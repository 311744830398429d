package app.ads

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block for FirebaseTokenListener: stores the generated uuid under "Uuid" (not the token,
 * whatever the name says).
 */
fun SaveTokenAction(uuid: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesDataStoreUtil.uuidKey] = uuid
}
