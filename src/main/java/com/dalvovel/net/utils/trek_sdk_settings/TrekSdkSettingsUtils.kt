/*
 * Holds SDK-wide settings: two in-memory LRU caches, the client ID, the ad and tracking server
 * URLs, and version constants. The init functions must run before the set functions or any read of
 * the caches, because both are lateinit and throw UninitializedPropertyAccessException until
 * assigned.
 */
package com.dalvovel.net.utils.trek_sdk_settings

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.dalvovel.net.extension.memoryCacheSizeBytes

object TrekSdkSettingsUtils {

    lateinit var backgroundHolderCache: LruCache<String, Bitmap>
        private set
    lateinit var unitInstanceIdCache: LruCache<String, String>
        private set

    var clientId: String = ""

    /** The ad and tracking servers: set at init from the app's settings (trek_ads_url, trek_tracking_url). */
    var adsUrl = "https://ads.example"
    var trackingUrl = "https://tracking.example"

    fun initBackgroundHolderCache(context: Context) {
        backgroundHolderCache = object : LruCache<String, Bitmap>(
            context.memoryCacheSizeBytes()
        ) {
            override fun sizeOf(key: String?, value: Bitmap?): Int {
                // Entries are measured in bytes; without a bitmap the whole cache size is used.
                val size: Int = value?.let {
                    // Example: a bitmap 100 rows high with 400-byte rows counts as 40000 bytes.
                    it.rowBytes * it.height
                } ?: context.memoryCacheSizeBytes()

                return size
            }
        }
    }

    fun initUnitInstanceIdCache(context: Context) {
        // Without a sizeOf override each entry counts as one, so the byte figure acts as a maximum
        // entry count here.
        unitInstanceIdCache = LruCache(context.memoryCacheSizeBytes())
    }

    fun setBackgroundHolderCache(urlKey: String, backgroundHolder: Bitmap?) {
        // A null bitmap is skipped, leaving any existing entry for that key in place.
        backgroundHolder?.let { backgroundHolderCache.put(urlKey, it) }
    }

    fun setUnitInstanceIdCache(unitInstanceId: String) {
        // Works as a set: the ID is both key and value.
        unitInstanceIdCache.put(unitInstanceId, unitInstanceId)
    }

    const val OS = "android"
    const val SDK_VERSION = "beta_1.7.8"
}
