/*
 * Carries ErrorData, a required status string and a SearchSuccess list that may be null.
 */
package com.nornevo.pnn.dto.search.response

import com.nornevo.pnn.dto.ErrorData

data class SearchDto(
    val data: ErrorData,
    val status: String,
    val success: List<SearchSuccess>?
)
