/*
 * Serializable response holding one required message string, so decoding fails without it.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

@Serializable
data class CollectPost(
    val message: String,
)
