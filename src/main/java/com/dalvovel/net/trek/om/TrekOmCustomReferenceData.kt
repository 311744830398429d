/*
 * Holds a content title as a kotlinx serializable value.
 */
package com.dalvovel.net.trek.om

import kotlinx.serialization.Serializable

@Serializable
data class TrekOmCustomReferenceData(
    val contentTitle: String,
)
