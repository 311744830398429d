/*
 * Holds one required enabled flag; a missing key fails decoding.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Gyroscope(
    val enabled: Boolean
)
