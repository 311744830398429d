/*
 * Carries one ad's type tag, data, Trek ad object and optional media view so a container can be
 * bound later.
 */
package com.admob.mediation.kotlin

import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.trek.ads.TrekAd
import com.dalvovel.net.trek.ads.TrekMediaView

data class BindAdDataDto(
    val adType: String,
    val adData: AdData, // AdData Object
    val trekAd: TrekAd, // TrekAd Object
    val trekMediaView: TrekMediaView?, // TrekMediaView Object
)
