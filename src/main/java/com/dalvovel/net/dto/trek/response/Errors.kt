/*
 * Wraps the Error entries under the errors key, and an empty list is valid.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Errors(
    val errors: List<Error>
)
