/*
 * Pairs a status string and error data with an optional message payload.
 */
package com.nornevo.pnn.dto.setting.response

import com.nornevo.pnn.dto.ErrorData

data class CancelCollectDto(
    val data: ErrorData,
    val status: String,
    val success: CancelCollectSuccess?
)
