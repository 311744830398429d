/*
 * Action string plus optional url_clc and optional Payload carrying one url.
 */
package com.dalvovel.net.dto.mftc.response

data class Message(
    val action: String,
    val url_clc: String?,
    val payload: Payload?
)
