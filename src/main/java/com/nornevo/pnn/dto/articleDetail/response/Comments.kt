package com.nornevo.pnn.dto.articleDetail.response

/**
 * Null data should be treated as an empty list; metadata is always required.
 */
data class Comments(
    val `data`: List<DataX>?,
    val metadata: Metadata
)
