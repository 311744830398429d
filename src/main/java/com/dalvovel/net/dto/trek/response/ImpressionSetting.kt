package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults; decoding fails unless the JSON supplies each one.
 */
@Serializable
data class ImpressionSetting(
    /**
     * Impression detection percent
     */
    val impDetectPercent: Double,
    /**
     * Impression refresh period (millis)
     */
    val impRefreshMillis: Long,
)
