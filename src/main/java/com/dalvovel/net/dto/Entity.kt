/*
 * Content item with category and tag lists plus free-form Gson JSON metadata.
 */
package com.dalvovel.net.dto

import com.google.gson.JsonObject

data class Entity(
    val id: String,
    val title: String,
    val type: String,
    val url: String,
    val categories: List<String>,
    val tags: List<String>,
    val meta: JsonObject
)
