package com.dalvovel.net.dto.mftc.response

/**
 * Error response body
 */
data class Errors(
    val errors: List<Error>
)
