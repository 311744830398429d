/*
 * Fixed ad type tags whose values are compared against BindAdDataDto.adType.
 */
package com.admob.mediation.kotlin

sealed class TrekAdmobAdType(val value: String) {
    object NATIVE : TrekAdmobAdType("NATIVE")
    object SUPR_AD : TrekAdmobAdType("SUPR_AD")
    object BANNER : TrekAdmobAdType("BANNER")
}
