package com.nornevo.pnn.dto.articleDetail.response

/**
 * Paging info: count of items returned, and isEnd tells whether more pages remain.
 */
data class Metadata(
    val count: Int,
    val isEnd: Boolean
)
