/*
 * Tracker report request combining SDK version, timespan, type, device, entity and user; location
 * alone may be null.
 */
package com.dalvovel.net.dto.tracker.request

import com.dalvovel.net.dto.Device
import com.dalvovel.net.dto.Entity
import com.dalvovel.net.dto.Location
import com.dalvovel.net.dto.User

data class ReportTrackerBo(
    val sdkVersion: String,
    val timespan: Int,
    val type: String,
    val device: Device,
    val entity: Entity,
    val location: Location?,
    val user: User
)
