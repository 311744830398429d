package com.nornevo.pnn.dto

/**
 * Carries a failure's message and reason; both fields are non-null.
 */
data class ErrorData(
    val message: String,
    val reason: String
)
