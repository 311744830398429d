/*
 * Carries a single message string as the success payload.
 */
package com.nornevo.pnn.dto.setting.response

data class CancelCollectSuccess(
    val message: String
)
