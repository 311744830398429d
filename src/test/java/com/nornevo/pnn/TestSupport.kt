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
    // Runs off the main thread, which waitFor keeps idling below.
    val cleared = GlobalScope.async(Dispatchers.IO) {
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit { it.clear() }
        PreferencesDataStoreUtil.getProfilePreferencesDataStore(context).edit { it.clear() }
    }
    // takeIf turns false into null, so waiting goes on; 10 ms steps give 1000 rounds.
    checkNotNull(waitFor(stepMillis = 10) { cleared.isCompleted.takeIf { it } }) { "the preference stores did not take the clear in 10 s" }
    // Rethrows whatever made an edit fail.
    cleared.getCompleted()
}

/** Lets the main looper and the app's background work run until [check] gives a value (10 s at most), looking every [stepMillis]. */
fun <T> waitFor(stepMillis: Long = 100, check: () -> T?): T? {
    // 10 000 ms / stepMillis rounds, 100 by default; stepMillis must be above 0.
    repeat((10_000 / stepMillis).toInt()) {
        shadowOf(Looper.getMainLooper()).idle()
        // Any non-null value ends the wait, false included; callers use takeIf for that.
        check()?.let { return it }
        Thread.sleep(stepMillis)
    }
    return null
}
