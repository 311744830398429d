/*
 * Serializable search response whose optional Article list decodes as null when absent.
 */
package com.nornevo.pnn.dto.search.response

import kotlinx.serialization.Serializable

@Serializable
data class ArticleDto(
    val success: List<Article>? = null,
)
