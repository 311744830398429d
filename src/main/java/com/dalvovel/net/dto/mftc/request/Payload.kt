/*
 * Pairs a request category with a JSON object of extra data; both are required.
 */
package com.dalvovel.net.dto.mftc.request

import com.google.gson.JsonObject

data class Payload (
    val category: String,
    val meta: JsonObject
)
