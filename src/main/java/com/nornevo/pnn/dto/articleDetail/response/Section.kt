/*
 * Serializable content and type pair; isImageLoad defaults to false, so input may omit it, and it
 * stays mutable.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val content: String,
    val type: String,
    var isImageLoad: Boolean = false
)
