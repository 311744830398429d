/*
 * Serializable response wrapper whose success field decodes as null when absent.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

@Serializable
data class ArticleCommentsDto(
    val success: ArticleComments? = null
)
