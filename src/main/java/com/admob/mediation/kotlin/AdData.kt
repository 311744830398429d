/*
 * Carries one ad's text, images, tracking URLs and settings, all fixed after construction except
 * the three image strings, which can be reassigned.
 */
package com.admob.mediation.kotlin

import com.dalvovel.net.dto.mftc.response.Img
import com.dalvovel.net.dto.mftc.response.ImpSetting
import com.dalvovel.net.dto.mftc.response.SuprAdSrc

import java.io.Serializable

/**
 * Serializing an instance only succeeds if its Img, ImpSetting and SuprAdSrc values are
 * serializable too, and callToAction is the only field with a default, so callers may omit it.
 */
data class AdData(
    val adType:String,
    val advertiserName:String,
    val callToAction:String? = null,
    val category:String,
    val imgs:List<Img>,
    val impSetting: ImpSetting,
    val isOutAppBrowser:Boolean,
    val omTag:String,
    val setId:String,
    val sponsor:String,
    val suprAdSrc: SuprAdSrc,
    val text:String,
    val third_party_clc:List<String>,
    val third_party_imp:List<String>,
    val title:String,
    val unitInstanceId:String,
    val url_clc:String,
    val url_imp:String,
    val url_original:String,
    val url_pop:String,
    val url_session:String,
    val uuid:String,
    val validUntil: Long,
    var imgMain: String,
    var imgIcon: String,
    var imgIconHd: String
):Serializable
