/*
 * Response wrapper with a status, error data and a nullable list of CommentSuccess.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class NewCommentDto(
    val data: ErrorData,
    val status: String,
    val success: List<CommentSuccess>?
)
