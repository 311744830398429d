package com.nornevo.pnn.dto.articleDetail.response

/**
 * isImageLoad defaults to false and is var, tracking load state per section after parsing.
 */
data class Section(
    val content: String,
    val type: String,
    var isImageLoad: Boolean = false
)
