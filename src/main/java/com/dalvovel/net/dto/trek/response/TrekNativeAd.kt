/*
 * Models one native ad decoded with kotlinx.serialization and handles its clicks. The serialized
 * fields carry the ad text, images, tracking URLs, media source and impression settings. The
 * listener, impression listener, controller and OM factory are mutable, default to null and are
 * set on the instance later. isExpired and isVideoAd derive state from validUntil and mediaSrc.
 * setNativeAdClickAction only does work once trekAdController has been assigned.
 */
package com.dalvovel.net.dto.trek.response

import android.view.View
import com.dalvovel.net.dto.OmVerificationScriptResource
import com.dalvovel.net.trek.ads.CustomAdListener
import com.dalvovel.net.trek.ads.TrekAdListener
import com.dalvovel.net.trek.ads.controller.trek.TrekAdController
import com.dalvovel.net.trek.om.TrekOmFactory
import com.dalvovel.net.trek.sealed.SrcShowField
import com.dalvovel.net.utils.TrekSdkSettingsUtils
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import m5.c_2

@Serializable
data class TrekNativeAd constructor(
    val adType: String,
    val allowCustomClickHandler: Boolean,
    val advertiserName: String,
    val callToAction: String? = null,
    val category: String,
    val sponsor: String,
    @SerialName("imgs")
    val images: List<ImgSrc>,
    @SerialName("text")
    val body: String,
    @SerialName("title")
    val headline: String,
    var imgMain: TrekNativeAdImage = TrekNativeAdImage(),
    var imgIcon: TrekNativeAdImage = TrekNativeAdImage(),
    //可能沒有
    var imgIconHd: TrekNativeAdImage = TrekNativeAdImage(),
    val unitInstanceId: String,
    var mediaContentAspectRatio: Float? = null,
    @SerialName("url_clc")
    internal val clickUrl: String,
    @SerialName("url_imp")
    internal val impressionUrl: String,
    @SerialName("url_original")
    internal val originalUrl: String,
    @SerialName("third_party_clc")
    internal val thirdPartyClickUrls: List<String>,
    @SerialName("third_party_imp")
    internal val thirdPartyImpUrls: List<String>,
    @SerialName("suprAdSrc")
    internal val mediaSrc: MediaSrc,
    @SerialName("impSetting")
    internal val impressionSetting: ImpressionSetting,
    internal val uuid: String,
    internal val validUntil: Long? = null,
    internal val omRes: List<OmVerificationScriptResource>? = emptyList(),
    internal val setId: String,
    internal var contentUrl: String = "",
    internal var contentTitle: String = "",
    internal var trekAdListener: TrekAdListener? = null,
    internal var impressionListener: c_2? = null,
    @Contextual
    internal var trekAdController: TrekAdController? = null,
    @Contextual
    internal var trekOmFactory: TrekOmFactory? = null

) {

    // validUntil is compared against System.currentTimeMillis(), so it is an epoch-millisecond
    // deadline. Null means the ad never expires, and a deadline equal to now already counts as
    // expired: validUntil 1000 at time 1000 gives true.
    val isExpired: Boolean
        get() = validUntil != null && validUntil <= System.currentTimeMillis()

    // Any one of the four checks makes the ad a video. A non-empty vastTag or vastXml therefore
    // counts even when srcShowField names neither VAST type.
    val isVideoAd: Boolean
        get() = mediaSrc.srcShowField == SrcShowField.VAST_URL.type ||
                mediaSrc.srcShowField == SrcShowField.VAST_XML.type ||
                !mediaSrc.vastTag.isNullOrEmpty() ||
                !mediaSrc.vastXml.isNullOrEmpty()

    // Replaces any click listener already on the view, and a null view is ignored. On each click
    // it sends the first-party click tracking, then every third-party click URL, then onAdClicked,
    // and finally opens originalUrl.
    fun setNativeAdClickAction(view: View?) {
        view?.setOnClickListener {
            try {
                // With no controller, the whole click is dropped: no tracking, no callback and no
                // navigation.
                val trekAdController = trekAdController ?: return@setOnClickListener
                // Copying the var property into a local lets the `is CustomAdListener` check below
                // smart-cast it.
                val trekAdListener = trekAdListener
                trekAdController.getClickEvent(clickUrl)
                thirdPartyClickUrls.forEach { url ->
                    trekAdController.getThirdPartyClickEvent(url)
                }
                trekAdListener?.onAdClicked()

                // The app receives originalUrl only when the ad allows custom handling and the
                // listener implements CustomAdListener. In every other case the URL opens in the
                // browser.
                if (allowCustomClickHandler) {
                    if (trekAdListener is CustomAdListener) {
                        trekAdListener.onCustomClicked(originalUrl)
                    } else {
                        TrekSdkSettingsUtils.openBrowser(it.context, originalUrl)
                    }
                } else {
                    TrekSdkSettingsUtils.openBrowser(it.context, originalUrl)
                }
            } catch (exception: Exception) {
                exception.toString()

            }
        }
    }

}
