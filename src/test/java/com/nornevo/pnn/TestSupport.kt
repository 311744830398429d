package com.nornevo.pnn

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Empties both preference stores (they live for the whole test run). It waits with the main looper
 * running: an edit that the app began on the main thread changes the store there, and one left
 * waiting for a looper that the next test no longer runs would hold every later edit. So each
 * test calls it after, too.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun clearStores() {
    val context = RuntimeEnvironment.getApplication()
    val cleared = GlobalScope.async(Dispatchers.IO) {
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it.clear() }
        PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it.clear() }
    }
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cleared.isCompleted) return cleared.getCompleted().let {}
        Thread.sleep(10)
    }
    throw IllegalStateException("the preference stores did not take the clear in 10 s")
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
