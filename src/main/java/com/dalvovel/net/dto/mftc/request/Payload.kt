package com.dalvovel.net.dto.mftc.request

import o.e.e.q

/**
 * Both fields are required; neither has a default value.
 */
data class Payload (
    val category: String,
    val meta: q
)
