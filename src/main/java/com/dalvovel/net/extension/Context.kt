/*
 * Extension functions on Context that gather app and device facts: the package version, the
 * advertising ID, the ANDROID_ID, the network kind and operator, a raw script resource and a
 * memory cache size. Each function works on its own, and several catch exceptions and fall back to
 * 0, an empty string or "UNKNOWN" instead of failing. getAdId is the one with shared state. It
 * refreshes the ID kept through PreferencesDataStoreUtils on a background coroutine and copies it
 * into DeviceUtils.device, while returning whatever value is stored when it is called.
 */
package com.dalvovel.net.extension

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.dalvovel.net.utils.trek_sdk_settings.AdvertisingIdClientUtils
import com.dalvovel.net.utils.trek_sdk_settings.DeviceUtils
import com.dalvovel.net.utils.trek_sdk_settings.PreferencesDataStoreUtils
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the installed package's versionCode, and any failure of the package lookup yields 0.
 */
fun Context.getVersionCode(): Int {
    return try {
        packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (ex: java.lang.Exception) {
        0
    }
}

fun Context.getVersionName(): String {
    return try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (ex: java.lang.Exception) {
        ""
    }
}

/**
 * Returns the stored ad ID at once and refreshes it in the background, so a caller sees the value
 * saved by an earlier refresh, not the one this call fetches.
 */
fun Context.getAdId(): String {
    val ctx = this

    // A new scope on the IO dispatcher is made for each call and is tied to no lifecycle, and the
    // fetch runs off the caller's thread.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val adInfo = AdvertisingIdClientUtils.getAdvertisingIdInfo(ctx)

            // With limit ad tracking on, an empty ID is stored. A null ID leaves the stored value
            // untouched and skips the device update.
            (if (adInfo.isLimitAdTrackingEnabled) "" else adInfo.id)?.let {
                PreferencesDataStoreUtils.setAdId(ctx, it)
            } ?: return@launch


        } catch (ex: Exception) {
            // If the fetch fails, neither the store nor DeviceUtils.device is updated.
            return@launch
        }

        try {
            // Read back from the store rather than taken from adInfo, so the device gets what the
            // store now holds.
            val adId = PreferencesDataStoreUtils.getAdId(ctx);

            DeviceUtils.device.adID = adId;
            Log.e("Utils", "set device finish. ${DeviceUtils.device}");
        } catch (ex: Exception) {
        }
    }

    return PreferencesDataStoreUtils.getAdId(this);
}

@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String {
    // Empty when the device has no ANDROID_ID (null under Robolectric), as Device.deviceID is non-null.
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

@SuppressLint("MissingPermission")
fun Context.getDeviceNetworkCond(): String {
    var connectType = "UNKNOWN"
    try {
        val telephonyMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Wi-Fi being switched on wins over any cellular type, whether or not it is connected.
        if (wifiManager.isWifiEnabled) {
            return "WIFI"
        }

        // From API 24 the data network type is read, and older levels fall back to networkType.
        val type: Int =
            if (Build.VERSION.SDK_INT >= 24) telephonyMgr.dataNetworkType else telephonyMgr.networkType

        // Types not listed here leave connectType at "UNKNOWN".
        when (type) {
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN -> {
                connectType = "2G"
            }
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_UMTS -> {
                connectType = "3G"
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                connectType = "4G"
            }
            TelephonyManager.NETWORK_TYPE_NR -> {
                connectType = "5G"
            }
        }
    } catch (ex: Exception) {
        // Any exception from either service, such as a missing permission, also gives "UNKNOWN".
        return "UNKNOWN";
    }

    return connectType
}

fun Context.getDeviceOperator(): String {
    val telephonyMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // Returns the operator code of the registered network, with no exception handling, unlike the
    // network-kind reader above.
    return telephonyMgr.networkOperator
}

fun Context.getOmidJs(): String {
    // If the name is not found, getIdentifier returns 0 and openRawResource throws before the try
    // below is reached.
    val inputStream: InputStream = resources.openRawResource(
        // the SDK's raw/omsdk_v1 (OM SDK script), looked up by name: the SDK's R is not built here
        resources.getIdentifier("omsdk_v1", "raw", packageName)
    )
    try {
        // Sizes the buffer from available() and reads once, and the bytes are decoded with the
        // platform default charset.
        val inputStreamText = ByteArray(inputStream.available())
        val bytesRead = inputStream.read(inputStreamText)
        // An empty resource gives a zero-length buffer, so read returns 0 and the result is an
        // empty string.
        return String(inputStreamText, 0, bytesRead)
    } catch (e: IOException) {
        throw java.lang.UnsupportedOperationException(
            "Yikes, omid resource not found", e
        )
    }
}

/**
 * Picks one eighth of the app's memory class as a byte budget, capped at 30 MB. For example, 256
 * gives 32 MB, so the 31457280-byte cap wins, while 192 gives 24 MB, which is 25165824 bytes.
 */
fun Context.memoryCacheSizeBytes(): Int {
    val activityManager: ActivityManager =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)

    var memoryClass = activityManager.memoryClass

    // Use 1/8th of the available memory for this memory cache.
    try {
        // Read by reflection, and if the lookup fails, the normal memoryClass stays in use.
        val FLAG_LARGE_HEAP = ApplicationInfo::class.java.getDeclaredField("FLAG_LARGE_HEAP").getInt(null)
        val isLargeHeap = (applicationInfo.flags and FLAG_LARGE_HEAP) != 0
        if (isLargeHeap) {
            // Apps that run with a large heap get the larger class as the base.
            memoryClass = activityManager.largeMemoryClass
        }
    } catch (ex: java.lang.Exception) {
    }

    // Integer division, so a memory class under 8 ends up as 0 bytes.
    memoryClass /= 8;

    val availableBytes = memoryClass * 1024 * 1024

    val max = 30 * 1024 * 1024

    // at most 30MB
    return if (max <= availableBytes) max else availableBytes
}
