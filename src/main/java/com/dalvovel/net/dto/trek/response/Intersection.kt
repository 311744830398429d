/*
 * Required enabled flag without default; its key must be present.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Intersection(
    val enabled: Boolean
)
