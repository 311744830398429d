/*
 * Groups a status string, a nullable list-with-total payload and error data.
 */
package com.nornevo.pnn.dto.setting.response

import com.nornevo.pnn.dto.ErrorData

data class CollectArticlesDto(
    val status: String,
    val success: Success?,
    val data: ErrorData
)
