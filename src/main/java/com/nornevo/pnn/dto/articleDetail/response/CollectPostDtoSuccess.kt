/*
 * Carries the lone message string found in CollectPostDto's success field.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class CollectPostDtoSuccess(
    val message: String
)
