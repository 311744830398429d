package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

/** One of the about links that the version check saves. */
@Serializable
data class Link(
    val title: String,
    val url: String
)
