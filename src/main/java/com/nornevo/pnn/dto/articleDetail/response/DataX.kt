package com.nornevo.pnn.dto.articleDetail.response

/**
 * All four fields are plain strings, so date here is text, not the Long epoch used in Data.
 */
data class DataX(
    val content: String,
    val date: String,
    val reaction: String,
    val user: String
)
