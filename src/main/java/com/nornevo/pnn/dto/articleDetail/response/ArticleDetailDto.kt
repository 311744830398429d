/*
 * Article detail response whose nullable success payload reuses the search package's SearchSuccess
 * type.
 */
package com.nornevo.pnn.dto.articleDetail.response

import com.nornevo.pnn.dto.ErrorData
import com.nornevo.pnn.dto.search.response.SearchSuccess

data class ArticleDetailDto(
    val data: ErrorData,
    val status: String,
    val success: SearchSuccess?
)
