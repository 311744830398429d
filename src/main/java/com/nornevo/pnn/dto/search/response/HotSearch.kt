/*
 * Serializable hot-search response; the string list is required, so decoding fails without it.
 */
package com.nornevo.pnn.dto.search.response

import kotlinx.serialization.Serializable

@Serializable
data class HotSearch(
    val list: List<String>,
)
