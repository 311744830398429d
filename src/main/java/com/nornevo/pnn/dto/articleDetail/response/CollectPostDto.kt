/*
 * Response envelope pairing a status string and error data with a nullable success body.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData

data class CollectPostDto(
    val `data`: ErrorData,
    val status: String,
    val success: CollectPostDtoSuccess?
)
