/*
 * Bundles device, user, placeUid, payload, and SDK and mediation versions, each as a name and an
 * integer code, into one request; no field has a default.
 */
package com.dalvovel.net.dto.mftc.request

import com.dalvovel.net.dto.Device
import com.dalvovel.net.dto.User

data class MftcAdBo (
    val device: Device,
    val user: User,
    val sdkVersion: String,
    val sdkVersionCode: Int,
    val mediationVersion: String,
    val mediationVersionCode: Int,
    val placeUid: String,
    val payload: Payload
)
