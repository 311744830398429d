/*
 * Carries one error's Int code, its key and its message text, all three required.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val code: Int,
    val key: String,
    val message: String
)
