package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

/**
 * Missing force-update versions decode as null; links and URLs must be present.
 */
@Serializable
data class Version(
    val forceUpdateAndroidVersion: String? = null,
    val forceUpdateIOSVersion: String? = null,
    val links: List<Link>,
    val privacyUrl: String,
    val tosUrl: String,
    /** Set instead of the rest when the server answers with an error. */
    val message: String? = null
)
