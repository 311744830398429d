/*
 * Same envelope shape as CollectPostDto, but success holds a nullable CommentSuccess.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class CommentDto(
    val `data`: ErrorData,
    val status: String,
    val success: CommentSuccess?
)
