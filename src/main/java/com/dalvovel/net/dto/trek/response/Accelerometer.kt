/*
 * Holds one enabled flag, which kotlinx.serialization reads from and writes to the key enabled.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Accelerometer(
    val enabled: Boolean
)
