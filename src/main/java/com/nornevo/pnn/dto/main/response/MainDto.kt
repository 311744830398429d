/*
 * Wraps a required Data message-and-reason pair together with a required status string.
 */
package com.nornevo.pnn.dto.main.response

data class MainDto(
    val data: Data,
    val status: String
)
