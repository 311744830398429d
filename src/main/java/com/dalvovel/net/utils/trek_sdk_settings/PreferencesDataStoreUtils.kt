/*
 * Persists the advertising ID in a Preferences DataStore file named by TREK_APPLICATION, with a
 * blocking reader and a suspending writer. getAdId returns an empty string while no ID has been
 * stored.
 */
package com.dalvovel.net.utils.trek_sdk_settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object PreferencesDataStoreUtils {

    // declared before the delegate below, which reads it at initialisation
    private const val TREK_APPLICATION = "TrekApplication"

    /**
     * DataStore allows one active instance per file in a process; this delegate creates it once
     * and reuses it.
     */
    private val Context.applicationPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = TREK_APPLICATION
    )

    private val AD_ID_KEY = stringPreferencesKey(name = "AdId")

    /**
     * Uses Flow.first to read the stored data once.
     */
    fun getAdId(context: Context): String {
        // runBlocking holds the calling thread until the disk read finishes.
        val adId: String = runBlocking {
            context.applicationPreferencesDataStore.data.first().let {
                it[AD_ID_KEY] ?: ""
            }
        }
        return adId
    }

    suspend fun setAdId(context: Context, newAdId: String) {
        context.applicationPreferencesDataStore.edit { preferences ->
            if ((preferences[AD_ID_KEY] ?: "") != newAdId) {
                preferences[AD_ID_KEY] = newAdId
            }
        }
    }

}
