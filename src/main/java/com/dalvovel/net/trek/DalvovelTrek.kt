/*
 * Holds the SDK's single initialisation state: initDalvovelService fills TrekSdkSettingsUtils from
 * resources and the device, then creates the DalvovelService that trackerService and trekService
 * depend on. Until that succeeds, both accessors throw and getDalvovelService returns null.
 */
package com.dalvovel.net.trek

import android.annotation.SuppressLint
import android.content.Context
import com.dalvovel.net.R
import com.dalvovel.net.trek.ads.TrekAd
import com.dalvovel.net.trek.om.OmViewability
import com.dalvovel.net.trek.tracker.Tracker
import com.dalvovel.net.utils.trek_sdk_settings.DeviceUtils
import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils

@SuppressLint("StaticFieldLeak")
object DalvovelTrek {

    private const val DALVOVEL_SERVICE_NOT_YET_INIT = "Dalvovel service must be init first."

    private var dalvovelService: DalvovelService? = null

    fun initDalvovelService(
        context: Context,
        clientId: String,
        onLaunchFinished: (Unit) -> Unit) {

        // A repeat call only replaces the client id and reports completion again; URLs, device
        // data and caches are not reloaded.
        if (dalvovelService != null) {
            TrekSdkSettingsUtils.clientId = clientId
            onLaunchFinished(Unit)
            return
        }

        try {
            // Order matters: dalvovelService is set only after every step succeeds, so a failure
            // leaves the SDK uninitialised and a later call retries.
            OmViewability.activateOm(context)
            TrekSdkSettingsUtils.also {
                it.clientId = clientId
                it.adsUrl = context.getString(R.string.trek_ads_url)
                it.trackingUrl = context.getString(R.string.trek_tracking_url)
                DeviceUtils.setDevice(context)
                it.initBackgroundHolderCache(context)
                it.initUnitInstanceIdCache(context)
            }.also {
                dalvovelService = DalvovelService()
                // The callback runs synchronously on the calling thread after dalvovelService is
                // set, so it may already use the accessors.
                onLaunchFinished(Unit)
            }

        } catch (exception: java.lang.Exception) {
            // Callers get a plain Exception whose message is the original exception's toString.
            throw Exception(exception.toString())
        }
    }

    /**
     * Throws NullPointerException until initDalvovelService has completed.
     */
    fun trackerService(context: Context): Tracker =
        dalvovelService?.createTrackerService(context)
            ?: throw NullPointerException(DALVOVEL_SERVICE_NOT_YET_INIT)

    /**
     * Same precondition as trackerService; each call builds a new TrekAd for the given context.
     */
    fun trekService(context: Context): TrekAd =
        dalvovelService?.createTrekAdService(context)
            ?: throw NullPointerException(DALVOVEL_SERVICE_NOT_YET_INIT)

    fun getDalvovelService(): DalvovelService? {
        return dalvovelService
    }
}
