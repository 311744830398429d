/*
 * Java-serializable pair: a detection percentage and a refresh interval in milliseconds.
 */
package com.dalvovel.net.dto.mftc.response

import java.io.Serializable

data class ImpSetting(
    val impDetectPercent: Double,
    val impRefreshMillis: Long
) : Serializable
