/*
 * Writes fixed mediation version values into a TrekAd instance's declared fields through
 * reflection.
 */
package com.admob.mediation.kotlin.extension

import com.dalvovel.net.trek.ads.TrekAd

internal fun TrekAd.reflectionTrekService() {
    // getDeclaredField throws NoSuchFieldException if TrekAd lacks this field name.
    val versionField = TrekAd::class.java.getDeclaredField("mediationVersion")
    versionField.isAccessible = true
    versionField[this] = "AdMob_beta_1.8.0"

    val versionCodeField = TrekAd::class.java.getDeclaredField("mediationVersionCode")
    versionCodeField.isAccessible = true
    versionCodeField[this] = Integer.parseInt("1")
}
