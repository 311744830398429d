/*
 * An image's src, label and size, Serializable so AdData's imgs list can be serialized.
 */
package com.dalvovel.net.dto.mftc.response

import java.io.Serializable

data class Img(
    val height: Int,
    val label: String,
    val src: String,
    val width: Int
) : Serializable
