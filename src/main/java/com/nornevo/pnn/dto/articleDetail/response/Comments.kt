/*
 * Pairs a nullable DataX list with Metadata; a null list differs from an empty one.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

/**
 * kotlinx serialization needs DataX and Metadata to be serializable as well.
 */
@Serializable
data class Comments(
    val `data`: List<DataX>?,
    val metadata: Metadata
)
