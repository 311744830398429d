/*
 * Serializable generic record pairing a request, its response and a stack trace string.
 */
package com.dalvovel.net.dto.error.request

import kotlinx.serialization.Serializable

/**
 * An error report template
 */
@Serializable
data class ErrorReport<T, U>(
    val request: T,
    val response: U,
    val stackTrace: String
) {
    /**
     * Declared in the body rather than the constructor, so data-class equals, hashCode, toString
     * and copy ignore it.
     */
    var requestFullPath = ""
}
