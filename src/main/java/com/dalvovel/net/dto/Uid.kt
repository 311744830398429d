package com.dalvovel.net.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One user ID of an EIDs source (the SDK's own class is not in the tree; written from its callers
 * EidsItem and UserInfoUtils, which fill it from a UserEids' advertising token and ext).
 */
@Serializable
data class Uid(
    val advertisingToken: String,
    val ext: Map<String, JsonElement>?
)
