/*
 * Combines a required Data value with a status and a Success value, both of which may be null.
 */
package com.nornevo.pnn.dto.search.response

data class HotSearchDto(
    val data: Data,
    val status: String?,
    val success: Success?
)
