/*
 * Looks up the stored binding entry whose unitInstanceId matches the given ad data and registers
 * that ad against the container view on the main dispatcher. Native entries register with the
 * container alone, while SUPR_AD entries also need their media view.
 */
package com.admob.mediation.kotlin

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TrekAdmobAdViewBinder {

    fun bindingAdView(adData: AdData, adContainer: View) {
        try {
            AdProvider.bindAdDataSet.forEach {
                val adType = it.adType
                val bindAdData = it.adData
                val trekAd = it.trekAd
                val trekMediaView = it.trekMediaView

                // The return in each branch exits bindingAdView itself, so only the first matching
                // entry of a handled type is registered; BANNER or unknown types fall through.
                if (bindAdData.unitInstanceId == adData.unitInstanceId) {
                    when (adType) {
                        TrekAdmobAdType.NATIVE.value -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                trekAd.registerNativeAd(adContainer.context, adContainer, bindAdData)
                            }
                            return
                        }
                        TrekAdmobAdType.SUPR_AD.value -> {
                            // A SUPR_AD entry without a media view is skipped and the search
                            // continues with later entries.
                            trekMediaView?.let { view ->
                                CoroutineScope(Dispatchers.Main).launch {
                                    trekAd.registerSuprAd(adContainer.context, adContainer, view, bindAdData)
                                }
                                return
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only failures thrown before launch returns land here; errors inside the launched
            // coroutine are not caught.
            throw IllegalArgumentException(e.toString())
        }
    }
}
