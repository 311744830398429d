/*
 * Collects identifiers, app version, OS build details and network information into one Device
 * snapshot kept in device. Until setDevice runs, readers see the default Device(). Each call
 * builds a new Device and replaces the whole snapshot rather than updating fields one by one.
 */
package com.dalvovel.net.utils.trek_sdk_settings

import android.content.Context
import android.os.Build
import com.dalvovel.net.dto.Device
import com.dalvovel.net.extension.getAdId
// aliased: Context has its own getDeviceId(): Int (virtual device id, API 34), which a call by
// that name would reach instead of this ANDROID_ID extension
import com.dalvovel.net.extension.getDeviceId as getAndroidDeviceId
import com.dalvovel.net.extension.getDeviceNetworkCond
import com.dalvovel.net.extension.getDeviceOperator
import com.dalvovel.net.extension.getVersionName

object DeviceUtils {

    var device = Device()
        private set

    fun setDevice(context: Context) {
        val adid = context.getAdId()
        val deviceId = context.getAndroidDeviceId()
        val appVersion = context.getVersionName()
        val deviceOsVersion = Build.VERSION.RELEASE
        val deviceBrand = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val networkCondition = context.getDeviceNetworkCond()
        val operator = context.getDeviceOperator()
        // SDK_INT is the numeric API level, for example 34, while osVersion holds the release
        // string such as "14".
        val sdkVersionCode = Build.VERSION.SDK_INT

        device = Device(
            adID = adid,
            appVersion = appVersion,
            deviceBrand = deviceBrand,
            deviceID = deviceId,
            deviceModel = deviceModel,
            networkCond = networkCondition,
            networkOperator = operator,
            osVersion = deviceOsVersion,
            SDK_INT = sdkVersionCode
        )

        "set device finish. $device"
    }

}
