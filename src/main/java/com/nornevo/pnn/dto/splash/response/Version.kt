package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

/**
 * Missing force-update versions decode as null, missing links and URLs as empty, so an error
 * answer with only its message still decodes.
 */
@Serializable
data class Version(
    val forceUpdateAndroidVersion: String? = null,
    val forceUpdateIOSVersion: String? = null,
    val links: List<Link> = emptyList(),
    val privacyUrl: String = "",
    val tosUrl: String = "",
    /** Set instead of the rest when the server answers with an error. */
    val message: String? = null
)
