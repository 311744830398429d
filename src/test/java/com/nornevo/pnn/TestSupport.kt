package com.nornevo.pnn

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Empties both preference stores (they live for the whole test run). */
fun clearStores() = runBlocking {
    val context = RuntimeEnvironment.getApplication()
    PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it.clear() }
    PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it.clear() }
}

/** Lets the main looper and the app's background work run until [check] gives a value (10 s at most). */
fun <T> waitFor(check: () -> T?): T? {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        check()?.let { return it }
        Thread.sleep(100)
    }
    return null
}
