/*
 * Kotlinx-serializable wrapper for an optional error payload, null when the field is missing.
 */
package com.nornevo.pnn.dto.main.response

import com.nornevo.pnn.dto.ErrorData
import kotlinx.serialization.Serializable

@Serializable
data class NotifyDto(
    val data: ErrorData? = null
)
