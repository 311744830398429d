package com.dalvovel.net.utils.trek_sdk_settings

import android.content.Context
import android.os.Build
import com.dalvovel.net.dto.Device
import com.dalvovel.net.extension.getAdId
import com.dalvovel.net.extension.getDeviceId
import com.dalvovel.net.extension.getDeviceNetworkCond
import com.dalvovel.net.extension.getDeviceOperator
import com.dalvovel.net.extension.getVersionName

object DeviceUtils {

    var device = Device()
        private set

    /**
     * Replaces the whole snapshot; readers keep whichever Device they already fetched.
     */
    fun setDevice(context: Context) {
        // getAdId may block, so this should run off the main thread.
        val adid = context.getAdId()
        val deviceId = context.getDeviceId()
        val appVersion = context.getVersionName()
        val deviceOsVersion = Build.VERSION.RELEASE
        val deviceBrand = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val networkCondition = context.getDeviceNetworkCond()
        val operator = context.getDeviceOperator()
        val sdkVersionCode = Build.VERSION.SDK_INT

        device = Device(
            adid = adid,
            app_version = appVersion,
            brand = deviceBrand,
            device_id = deviceId,
            device_model_name = deviceModel,
            network_condition = networkCondition,
            operator = operator,
            os_version = deviceOsVersion,
            sdk_version_code = sdkVersionCode
        )

        "set device finish. $device"
    }

}
