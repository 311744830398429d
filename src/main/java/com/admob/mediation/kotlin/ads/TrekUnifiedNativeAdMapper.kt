/*
 * Maps Trek AdData onto AdMob's unified native ad fields, with AdMob's own click handling and
 * impression recording overridden from construction. setNativeData fills the text, icon, images
 * and extras; setTrekMediaView attaches a TrekMediaView as the AdMob media view, which
 * getTrekMediaView later returns.
 */
package com.admob.mediation.kotlin.ads

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.dto.mftc.response.Img
import com.dalvovel.net.trek.ads.TrekMediaView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.gson.Gson

class TrekUnifiedNativeAdMapper : UnifiedNativeAdMapper() {
    private lateinit var trekMediaView: TrekMediaView

    init {
        setOverrideClickHandling(true)
        setOverrideImpressionRecording(true)
    }

    private fun setTrekImagesToAdmobImages(trekImages: List<Img>) {
        val images: MutableList<NativeAd.Image> = mutableListOf()
        trekImages.forEach {
            images.add(TrekNativeMappedImage(null, Uri.parse(it.src), 0.0))
        }
        setImages(images)
    }

    fun setNativeData(adData: AdData) {
        setHeadline(adData.title ?: "")
        setBody(adData.text ?: "")
        setCallToAction(adData.callToAction ?: "")
        setAdvertiser(adData.advertiserName ?: "")
        setIcon(TrekNativeMappedImage(null, Uri.parse(adData.imgIconHd), 0.0))
        setTrekImagesToAdmobImages(adData.imgs)
        // Price, star rating and store have no Trek source and are set to empty values.
        setPrice("")
        setStarRating(0.0)
        setStore("")
        setExtras(Bundle().apply {
            // The Trek AdData is round-tripped through JSON into the module's own serializable
            // AdData so it can go into the Bundle; fields carry over only where their JSON names
            // match.
            putSerializable("AdData", Gson().fromJson(Gson().toJson(adData), com.admob.mediation.kotlin.AdData::class.java))
        })
    }

    fun getTrekMediaView(): TrekMediaView = trekMediaView

    fun setTrekMediaView(context: Context) {
        trekMediaView = TrekMediaView(context, null)
        mediaView = trekMediaView
    }

}
