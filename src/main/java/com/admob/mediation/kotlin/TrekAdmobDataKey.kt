/*
 * String keys for ad data, binding data, advertiser fields, server parameters and mediation
 * version values; CLIENT_ID and PLACE_UID equal ServerParameterDto's property names.
 */
package com.admob.mediation.kotlin

object TrekAdmobDataKey {
    const val AD_DATA = "AdData"
    const val BIND_AD_DATA = "BindAdData"
    const val ADVERTISER_NAME = "AdvertiserName"
    const val ICON_IMAGE_HD = "IconImageHd"
    const val CATEGORY = "Category"
    const val CLIENT_ID = "clientId"
    const val PLACE_UID = "placeUid"
    const val MEDIATION_VERSION = "mediationVersion"
    const val MEDIATION_VERSION_CODE = "mediationVersionCode"
}
