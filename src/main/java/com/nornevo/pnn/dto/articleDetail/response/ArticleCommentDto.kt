/*
 * Comment response: a nullable ArticleSuccess payload beside ErrorData and a status string.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class ArticleCommentDto(
    val data: ErrorData,
    val status: String,
    val success: ArticleSuccess?
)
