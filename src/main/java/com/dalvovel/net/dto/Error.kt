/*
 * Error payload: a numeric code plus a string key and message.
 */
package com.dalvovel.net.dto

data class Error(
    val code: Int,
    val key: String,
    val message: String,
)
