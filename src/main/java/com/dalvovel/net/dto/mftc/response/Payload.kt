/*
 * Holds one non-null url; Message references it as its optional payload.
 */
package com.dalvovel.net.dto.mftc.response

data class Payload(
    val url: String
)
