/*
 * Wraps CategoryContent in success, which decodes as null when the key is missing.
 */
package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

@Serializable
data class CategoryContentDto(
    val success: CategoryContent? = null
)
