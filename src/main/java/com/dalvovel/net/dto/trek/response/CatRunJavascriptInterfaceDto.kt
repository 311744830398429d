/*
 * Pairs a Long date with a Message, and decoding fails if either property is missing.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class CatRunJavascriptInterfaceDto(
    val date: Long,
    val message: Message
)
