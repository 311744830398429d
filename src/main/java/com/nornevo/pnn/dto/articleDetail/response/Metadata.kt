/*
 * Serializable pair of a count and an isEnd flag.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val count: Int,
    val isEnd: Boolean
)
