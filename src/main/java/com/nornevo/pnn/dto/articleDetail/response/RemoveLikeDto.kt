/*
 * Status and error data, plus a success flag that may be null.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class RemoveLikeDto(
    val success: Boolean?,
    val data: ErrorData,
    val status: String
)
