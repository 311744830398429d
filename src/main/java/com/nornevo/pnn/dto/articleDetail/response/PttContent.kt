/*
 * Serializable post payload with no defaults, so any missing key fails decoding.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

/**
 * Only sections is var, so it can be replaced after decoding.
 */
@Serializable
data class PttContent (
    val author: String,
    val comments: Comments,
    val date: Long,
    val kanban: String,
    val postUuid: String,
    var sections: List<Section>,
    val title: String,
    val message: String,
    val reason: String,
)
