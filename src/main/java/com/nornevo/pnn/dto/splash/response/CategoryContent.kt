/*
 * Serializable record of an id, two Long timestamps and a Category list.
 */
package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

@Serializable
data class CategoryContent(
    val _created: Long,
    val _modified: Long,
    val categories: List<Category>,
    val id: String
)
