/*
 * One error entry, as listed in the Errors response body.
 */
package com.dalvovel.net.dto.mftc.response

data class Error(
    val code: Int,
    val key: String,
    val message: String
)
