/*
 * Holds one ad from a response: its texts, images, tracking URLs, impression settings and video
 * source. It is Serializable, as are its Img entries, and only the three image fields can be
 * reassigned. Expiry and video type are worked out from validUntil and suprAdSrc.
 */
package com.dalvovel.net.dto.mftc.response

import java.io.Serializable

/**
 * @property validUntil expiry time in milliseconds, compared against [System.currentTimeMillis]
 */
data class AdData(
    val adType: String,
    val advertiserName: String,
    val callToAction: String? = null,
    val category: String,
    val imgs: List<Img>,
    val impSetting: ImpSetting,
    val isOutAppBrowser: Boolean,
    val omTag: String,
    val setId: String,
    val sponsor: String,
    val suprAdSrc: SuprAdSrc,
    val text: String,
    val third_party_clc: List<String>,
    val third_party_imp: List<String>,
    val title: String,
    val unitInstanceId: String,
    val url_clc: String, // url for click
    val url_imp: String, // url for impression
    val url_original: String,
    val url_pop: String,
    val url_session: String, // url for session
    val uuid: String,
    val validUntil: Long?,
    var imgMain: String,
    var imgIcon: String,
    var imgIconHd: String
) : Serializable {
    /**
     * A null validUntil means the ad never expires. The check uses <=, so validUntil 1000 with
     * current time 1000 already counts as expired.
     */
    fun isExpired(): Boolean = validUntil?.let { mValidUntil ->
        mValidUntil <= System.currentTimeMillis()
    } ?: false

    /**
     * True only when suprAdSrc.vastTag is neither null nor empty.
     */
    fun isVideoAd() = suprAdSrc.vastTag.isNullOrEmpty().not()
}
