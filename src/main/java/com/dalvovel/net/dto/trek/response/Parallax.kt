/*
 * Serializable holder for a single enabled flag, decoded with kotlinx.serialization.
 */
package com.dalvovel.net.dto.trek.response

import kotlinx.serialization.Serializable

@Serializable
data class Parallax(val enabled: Boolean)
