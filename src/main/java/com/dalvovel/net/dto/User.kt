/*
 * Holds a user's birthday, contact details, gender, Facebook ID and JSON metadata; only email and
 * phone can be reassigned after construction.
 */
package com.dalvovel.net.dto

import com.google.gson.JsonObject

data class User (
    val birthday: String = "",
    var email: String = "",
    val fbId: String = "",                     // Facebook ID
    val gender: String = "",
    var phone: String = "",
    val meta: JsonObject = JsonObject()
)
