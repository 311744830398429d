package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

/**
 * A category with its sub-categories; stored as JSON (Gson) in the saved category list and
 * compared by value when the saved list is synced with the server's.
 */
@Serializable
data class Category(
    val message: String,
    val name: String,
    val categories: ArrayList<CategoryX> = arrayListOf()
)
