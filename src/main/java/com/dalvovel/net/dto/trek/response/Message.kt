/*
 * Serializable message with a required action and optional url_clc and payload.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val action: String,
    val url_clc: String? = null,
    val payload: Payload? = null,
)
