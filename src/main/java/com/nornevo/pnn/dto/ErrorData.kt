/*
 * Serializable pair of message and reason strings, both non-null.
 */
package com.nornevo.pnn.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val message: String,
    val reason: String
)
