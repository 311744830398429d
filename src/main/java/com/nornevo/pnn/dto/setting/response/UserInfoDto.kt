package com.nornevo.pnn.dto.setting.response

import com.nornevo.pnn.dto.ErrorData

/**
 * Combines nullable error data, a non-null profile Data and a status string.
 */
data class UserInfoDto(
        val errorData: ErrorData?,
        val data: Data,
        val status: String
)
