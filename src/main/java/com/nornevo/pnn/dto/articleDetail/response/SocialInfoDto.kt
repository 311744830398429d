/*
 * Pairs a status and ErrorData with a non-null SocialInfo from the search package.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData
import com.nornevo.pnn.dto.search.response.SocialInfo

data class SocialInfoDto(
    val data: ErrorData,
    val status: String,
    val success: SocialInfo
)
