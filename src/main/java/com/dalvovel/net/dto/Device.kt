/*
 * Device and session details with empty or zero defaults for every field; only adID can be
 * reassigned.
 */
package com.dalvovel.net.dto

data class Device(
    var adID: String = "",
    val appVersion: String = "",
    val deviceBrand: String = "",
    val deviceID: String = "",
    val deviceModel: String = "",
    val networkCond: String = "",
    val networkOperator: String = "",
    val osVersion: String = "",
    val SDK_INT: Int = 0,
    val webSessionId: String = "",
)
