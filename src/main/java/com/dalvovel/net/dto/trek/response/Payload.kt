/*
 * Serializable payload with a url, events and preload urls, all optional.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payload(
  @SerialName("url") val url: String? = "",
  @SerialName("events") val events: Events? = null,
  val preloadUrls: List<String>? = null
)
