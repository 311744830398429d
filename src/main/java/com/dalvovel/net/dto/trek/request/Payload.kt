/*
 * Serializable request payload holding a content item's category, URL and title, plus a
 * TrekJsonObject of metadata.
 */
package com.dalvovel.net.dto.trek.request

import com.dalvovel.net.dto.TrekJsonObject
import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val category: String,
    val contentUrl: String,
    val contentTitle: String,
    val meta: TrekJsonObject
)
