/*
 * Serializable holder whose only field is a required list of CategoryX.
 */
package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

@Serializable
data class HomeCategoryContent(
    val categories: List<CategoryX>
)
