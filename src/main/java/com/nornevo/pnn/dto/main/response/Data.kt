/*
 * Pairs a required message string with a required reason string; MainDto's data field uses it.
 */
package com.nornevo.pnn.dto.main.response

data class Data(
    val message: String,
    val reason: String
)
