/*
 * Wraps one Data payload with a status string; neither field is nullable.
 */
package com.nornevo.pnn.dto.articleDetail.response

data class PttContentDto(
    val data: Data,
    val status: String
)
