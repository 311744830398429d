/*
 * A mutable message and name pair that serializes through both kotlinx and java.io.
 */
package com.nornevo.pnn.dto.splash.response

import kotlinx.serialization.Serializable

@Serializable
data class SubCategory(
    var message: String,
    var name: String,
):java.io.Serializable
