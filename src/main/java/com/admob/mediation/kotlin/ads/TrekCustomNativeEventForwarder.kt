/*
 * Forwards Trek ad status callbacks to an AdMob custom-event native listener. A loaded ad is
 * mapped into a TrekUnifiedNativeAdMapper, registered with AdProvider as a BindAdDataDto, and only
 * then handed to AdMob; clicks, impressions and errors pass straight through.
 */
package com.admob.mediation.kotlin.ads

import android.content.Context
import android.view.View
import com.admob.mediation.kotlin.AdProvider
import com.admob.mediation.kotlin.BindAdDataDto
import com.admob.mediation.kotlin.TrekAdmobAdType
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.trek.ads.TrekAd
import com.dalvovel.net.trek.ads.TrekAdStatusCallBack
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener

class TrekCustomNativeEventForwarder(private val context: Context, private val trekService: TrekAd, private val customEventNativeListener: CustomEventNativeListener) : TrekAdStatusCallBack {
    override fun onAdLoaded(adData: AdData) {
        TrekUnifiedNativeAdMapper().apply {
            setNativeData(adData)
            // Any other adType matches neither branch, so nothing is added to AdProvider, but the
            // mapper still reaches AdMob.
            when (adData.adType) {
                TrekAdmobAdType.NATIVE.value -> {
                    AdProvider.addBindAdDataDtoToList(BindAdDataDto(TrekAdmobAdType.NATIVE.value, adData, trekService, null))
                }
                TrekAdmobAdType.SUPR_AD.value -> {
                    // Must come before getTrekMediaView, which reads a lateinit field and would
                    // throw if no media view had been set.
                    setTrekMediaView(context)
                    AdProvider.addBindAdDataDtoToList(BindAdDataDto(TrekAdmobAdType.SUPR_AD.value, adData, trekService, getTrekMediaView()))
                }
            }
            customEventNativeListener.onAdLoaded(this)
        }
    }

    override fun onAdError(message: String?) {
        customEventNativeListener.onAdFailedToLoad(3)
    }

    override fun onAdClicked(adData: AdData) {
        customEventNativeListener.onAdClicked()
    }

    override fun onAdImpression(view: View?) {
        val viewId = view?.id

        val currentTimeMillis = System.currentTimeMillis()
        customEventNativeListener.onAdImpression()
    }

}
