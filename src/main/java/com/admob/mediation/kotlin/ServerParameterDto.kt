package com.admob.mediation.kotlin

/**
 * Both fields default to an empty string but remain nullable.
 */
data class ServerParameterDto(
    val placeUid: String? = "",  // SDK 申請的廣告投放場域的代號 PlaceUid 及串接的ClientId
    val clientId: String? = ""
)
