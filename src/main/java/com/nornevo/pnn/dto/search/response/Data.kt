/*
 * Pairs a required message with a required reason; HotSearchDto's data field uses it.
 */
package com.nornevo.pnn.dto.search.response

data class Data(
    val message: String,
    val reason: String
)
