package com.dalvovel.net.dto.eids.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A class represents the payload for the eIDS service.
 */

@Serializable
data class EidsGenerationRequestBody(
    // Given pre-generated EIDs.
    @SerialName("exists_eid_type") val existsEidType: List<String?>?,

    // App packageName.
    @SerialName("bundle") val bundle: String?,

    // SDK version.
    @SerialName("ver") val version: String?,

    // Device user-agent string.
    @SerialName("ua") val userAgent: String?,

    // Device GAID/IDFA.
    @SerialName("ad_id") val adId: String?,

    // GAID or IDFA.
    @SerialName("ad_id_type") val adIdType: String?,

    // Device hashed email.
    @SerialName("hashed_email") val hashedEmail: String?,

    // Device hashed phone.
    @SerialName("hashed_phone") val hashedPhone: String?,

    // Android SSAID/iOS device ID
    @SerialName("device_id") val deviceID: String?,
)
