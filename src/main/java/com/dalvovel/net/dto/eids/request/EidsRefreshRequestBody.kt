/*
 * Holds the body of an eids refresh request as one serializable value, with every field a nullable
 * string.
 */
package com.dalvovel.net.dto.eids.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field marked with SerialName is written under its snake_case key, while bundle, ver and ua
 * keep their own names as keys.
 */
@Serializable
data class EidsRefreshRequestBody (
    val bundle: String?,
    val ver: String?,
    val ua: String?,
    @SerialName("ad_id") val adId: String?,
    @SerialName("ad_id_type") val adIdType: String?,
    @SerialName("hashed_email") val hashedEmail: String?,
    @SerialName("hashed_phone") val hashedPhone: String?,
    @SerialName("current_hashed_email") val currentHashedEmail: String?,
    @SerialName("current_hashed_phone") val currentHashedPhone: String?,
    @SerialName("eid_type") val eidType: String?,
    @SerialName("refresh_token") val refreshToken: String?,
    @SerialName("refresh_key") val refreshKey: String?
)
