package com.dalvovel.net.dto

import app.history.a
import o.e.e.q

/**
 * Every field has a default, so Location() builds an empty value.
 */
data class Location (
    val address: String = "",
    val categories: List<String> = a.c2(""),
    val id: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val meta: q = q(),
    val title: String = "",
    val url: String = ""
)
