/*
 * Serializable record pairing a source string with its Uid entries, both empty by default.
 */
package com.dalvovel.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class EidsItem(
    val uids: List<Uid> = ArrayList(),
    val source: String = ""
)
