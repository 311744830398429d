/*
 * Stores an ad ID and three hashed identity strings as string preferences in one named DataStore,
 * with blocking getters and suspending setters. Each getter takes the first snapshot of the data
 * flow and reads one key. Each setter edits a single key, and clearSavedHashData blanks the three
 * hash keys together.
 */
package com.dalvovel.net.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object PreferencesDataStoreUtils {
    private val TREK_APPLICATION = "TrekApplication"

    /**
     * The preferencesDataStore delegate ties the file name to this property, so every call below
     * shares one DataStore instance for the name TREK_APPLICATION.
     */
    private val Context.applicationPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = TREK_APPLICATION)

    private val AD_ID_KEY = stringPreferencesKey("AdId")
    private val EIDS_KEY = stringPreferencesKey("Eids")
    private val HASH_EMAIL = stringPreferencesKey("HashEmail")
    private val HASH_PHONE = stringPreferencesKey("HashPhone")

    /**
     * runBlocking holds the calling thread until the first snapshot is read; a missing key gives
     * an empty string.
     */
    fun getAdId(context: Context): String{
        return runBlocking {
            context.applicationPreferencesDataStore.data.first()[AD_ID_KEY] ?: ""
        }
    }

    @Throws(InterruptedException::class)
    fun getHashEids(context: Context): String?{
     return runBlocking {
          context.applicationPreferencesDataStore.data.first()[EIDS_KEY]
        }
    }

    fun getHashEmail(context: Context): String{
        return runBlocking {
            context.applicationPreferencesDataStore.data.first()[HASH_EMAIL] ?: ""
        }
    }

    fun getHashPhone(context: Context): String{
        return runBlocking {
            context.applicationPreferencesDataStore.data.first()[HASH_PHONE] ?: ""
        }
    }

    /**
     * Keys are set to empty strings rather than removed, so getHashEids then returns "" instead of
     * null; the ad ID is left alone.
     */
    suspend fun clearSavedHashData(context: Context) {
        context.applicationPreferencesDataStore.edit {
            it[HASH_EMAIL] = ""
            it[HASH_PHONE] = ""
            it[EIDS_KEY] = ""
        }
    }

    suspend fun setAdId(context: Context, newAdId: String) {
        context.applicationPreferencesDataStore.edit {
            // A missing key compares as "", so setting "" on a fresh store leaves the key absent.
            if((it[AD_ID_KEY] ?: "") == newAdId) return@edit
            it[AD_ID_KEY] = newAdId
        }
    }

    suspend fun setHashEmail(context: Context, hashEmail: String) {
        context.applicationPreferencesDataStore.edit {
            if((it[HASH_EMAIL] ?: "") == hashEmail) return@edit
            it[HASH_EMAIL] = hashEmail
        }
    }

    suspend fun setHashPhone(context: Context, hashPhone: String) {
        context.applicationPreferencesDataStore.edit {
            if((it[HASH_PHONE] ?: "") == hashPhone) return@edit
            it[HASH_PHONE] = hashPhone
        }
    }

    suspend fun setUserEids(context: Context,eids: String) {
        context.applicationPreferencesDataStore.edit {
            if((it[EIDS_KEY] ?: "") == eids) return@edit
            it[EIDS_KEY] = eids
        }
    }
}
