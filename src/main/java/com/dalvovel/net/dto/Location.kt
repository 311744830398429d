/*
 * Holds a place's address, coordinates, title, link and JSON metadata; every field has a default,
 * and categories defaults to one blank entry rather than an empty list.
 */
package com.dalvovel.net.dto

import com.google.gson.JsonObject

data class Location (
    val address: String = "",
    val categories: List<String> = listOf(""),
    val id: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val meta: JsonObject = JsonObject(),
    val title: String = "",
    val url: String = ""
)
