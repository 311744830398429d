/*
 * Stateless factory that builds a fresh Tracker or TrekAd for the given context on every call.
 */
package com.dalvovel.net.trek

import android.annotation.SuppressLint
import android.content.Context
import com.dalvovel.net.trek.ads.TrekAd
import com.dalvovel.net.trek.tracker.Tracker

@SuppressLint("StaticFieldLeak")
class DalvovelService {

    fun createTrackerService(context: Context) = Tracker(context)

    fun createTrekAdService(context: Context) = TrekAd(
        context
    )

}
