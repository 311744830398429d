/*
 * Like response: a nullable Success payload, ErrorData, and a status string.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class AddLikeDto(
    val success: Success?,
    val data: ErrorData,
    val status: String,
)
