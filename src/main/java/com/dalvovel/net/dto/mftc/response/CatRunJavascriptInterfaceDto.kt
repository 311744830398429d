/*
 * Pairs a date, stored as a Long, with a Message payload.
 */
package com.dalvovel.net.dto.mftc.response

data class CatRunJavascriptInterfaceDto(
    val date: Long,
    val message: Message
)
