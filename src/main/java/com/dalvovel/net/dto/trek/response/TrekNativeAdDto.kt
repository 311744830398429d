/*
 * Response wrapper with an optional ad result and an optional error list.
 */
package com.dalvovel.net.dto.trek.response

import com.dalvovel.net.dto.tracker.response.Error
import kotlinx.serialization.Serializable

@Serializable
data class TrekNativeAdDto(
  val success: TrekNativeAd? = null,
  val errors: List<Error>? = null
)
