/*
 * Forwards Trek ad status callbacks to an AdMob custom-event banner listener: a loaded ad yields a
 * new TrekBannerView that AdMob receives at once, while clicks and errors pass straight through.
 */
package com.admob.mediation.kotlin.ads

import android.content.Context
import android.view.View
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.trek.ads.TrekAd
import com.dalvovel.net.trek.ads.TrekAdStatusCallBack
import com.dalvovel.net.trek.ads.TrekBannerView
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrekCustomBannerEventForwarder(private val context: Context, private val trekService: TrekAd, private val customEventBannerListener: CustomEventBannerListener) : TrekAdStatusCallBack {

    override fun onAdLoaded(adData: AdData) {
        val trekBannerView = TrekBannerView(context = context, attrs = null)
        customEventBannerListener.onAdLoaded(trekBannerView)
        // The view reaches AdMob before registerBannerAd binds the ad data to it, 100 ms later on
        // the main dispatcher, so the view is still empty when onAdLoaded returns.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            delay(100)
            trekService.registerBannerAd(context, trekBannerView, adData)
        }
    }

    override fun onAdError(message: String?) {
        customEventBannerListener.onAdFailedToLoad(3)
    }

    override fun onAdClicked(adData: AdData) {
        customEventBannerListener.onAdClicked()
    }

    override fun onAdImpression(view: View?) {
        System.currentTimeMillis()
    }

}
