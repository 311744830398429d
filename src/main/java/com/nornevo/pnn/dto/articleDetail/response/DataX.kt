/*
 * Serializable record of one entry: content, date string, reaction and user.
 */
package com.nornevo.pnn.dto.articleDetail.response

import kotlinx.serialization.Serializable

@Serializable
data class DataX(
    val content: String,
    val date: String,
    val reaction: String,
    val user: String
)
