/*
 * Wrapper whose single non-null field, success, holds an AdData.
 */
package com.dalvovel.net.dto.mftc.response

data class NativeAdData(
    val success: AdData
)
