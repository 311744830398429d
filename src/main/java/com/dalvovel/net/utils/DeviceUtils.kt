/*
 * Collects device details and keeps them in one cached Device: advertising id, Android id, network
 * kind, operator code, build and app version. setDevice gathers every field through the other
 * getters and stores a new Device, which getDevice then returns. Until setDevice runs, getDevice
 * returns a default Device. The Android id, network and operator getters catch their own
 * exceptions and return a fallback value instead.
 */
package com.dalvovel.net.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.dalvovel.net.dto.Device
import com.dalvovel.net.extension.getVersionName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceUtils {
    private const val TAG = "DeviceUtils"
    /**
     * Maps a TelephonyManager mobile subtype to a generation label. Several subtypes share one
     * label, and any subtype missing from the map reads as UNKNOWN.
     */
    private val networkTypeMap = linkedMapOf(
        TelephonyManager.NETWORK_TYPE_GPRS to "2G",
        TelephonyManager.NETWORK_TYPE_EDGE to "2G",
        TelephonyManager.NETWORK_TYPE_CDMA to "2G",
        TelephonyManager.NETWORK_TYPE_IDEN to "2G",
        TelephonyManager.NETWORK_TYPE_UMTS to "3G",
        TelephonyManager.NETWORK_TYPE_EVDO_0 to "3G",
        TelephonyManager.NETWORK_TYPE_EVDO_A to "3G",
        TelephonyManager.NETWORK_TYPE_HSPA to "3G",
        TelephonyManager.NETWORK_TYPE_HSDPA to "3G",
        TelephonyManager.NETWORK_TYPE_HSUPA to "3G",
        TelephonyManager.NETWORK_TYPE_EHRPD to "3G",
        TelephonyManager.NETWORK_TYPE_EVDO_B to "3G",
        TelephonyManager.NETWORK_TYPE_TD_SCDMA to "3G",
        TelephonyManager.NETWORK_TYPE_LTE to "4G",
        TelephonyManager.NETWORK_TYPE_NR to "5G",
    )

    private var device = Device()

    /**
     * Returns the id stored earlier in preferences, which may be stale while the launched refresh
     * is still running. The refresh also copies the new id into the cached Device.
     */
    fun getAdId(context: Context): String {
        // Refresh the stored advertising id in the background; the cached value is returned meanwhile
        CoroutineScope(Dispatchers.IO).launch {
            try {
                PreferencesDataStoreUtils.setAdId(context, AdvertisingIdClientUtils.getAdvertisingIdInfoCase1(context.applicationContext))
                try {
                    device.adID = PreferencesDataStoreUtils.getAdId(context)
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }

        return PreferencesDataStoreUtils.getAdId(context).ifEmpty { "" }
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, or an empty string if the lookup throws.
     */
    fun getDeviceId(context: Context): String {
        var deviceID = ""
        try {
            deviceID =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
        }
        return deviceID
    }

    @Suppress("DEPRECATION")
    fun getDeviceNetworkCondition(context: Context): String {
        var deviceNetworkStr = "UNKNOWN"
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return deviceNetworkStr
            // Uses the first connected network found; with none connected, the result stays
            // UNKNOWN. For example, a connected mobile network with subtype NETWORK_TYPE_LTE
            // yields "4G". A connected type other than Wi-Fi or mobile falls through the when and
            // keeps UNKNOWN.
            val networkInfo =
                connectivityManager.allNetworkInfo.find { it.isConnected } ?: return deviceNetworkStr

            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    deviceNetworkStr = "WIFI"
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    deviceNetworkStr =
                        if (networkTypeMap.containsKey(networkInfo.subtype)) {
                            networkTypeMap[networkInfo.subtype] ?: "UNKNOWN"
                        } else {
                            "UNKNOWN"
                        }
                }
            }
        } catch (e: Exception) {
        }
        return deviceNetworkStr
    }

    fun getDeviceOperator(context: Context): String {
        var deviceOperatorStr = ""
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The operator code as reported by TelephonyManager (MCC plus MNC digits). Stays an
            // empty string if the service lookup or the read throws.
            deviceOperatorStr = telephonyManager.networkOperator
        } catch (e: Exception) {
        }
        return deviceOperatorStr
    }

    /**
     * Call this before getDevice. adID takes the stored value at this moment, and the background
     * refresh started inside getAdId may update it afterwards.
     */
    fun setDevice(context: Context) {
        device = Device(
            adID = getAdId(context),
            appVersion = context.getVersionName(),
            brand = Build.MANUFACTURER,
            deviceID = getDeviceId(context),
            deviceModel = Build.MODEL,
            deviceNetworkCondition = getDeviceNetworkCondition(context),
            deviceOperator = getDeviceOperator(context),
            deviceOS = Build.VERSION.RELEASE,
            deviceSDKVersion = Build.VERSION.SDK_INT
        )
    }

    fun getDevice(): Device {
        return device
    }
}
