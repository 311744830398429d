/*
 * Holds process-wide SDK state in a singleton: server domains and paths, the default user agent, a
 * client id, two in-memory LRU caches and a shared Json parser. Server fields can be changed only
 * through updateSettings, which overwrites just the arguments that are non-null. Both caches are
 * lateinit, so their init methods must run before any put or read, or Kotlin throws
 * UninitializedPropertyAccessException. openBrowser tries a fixed browser component first and
 * falls back to a generic view intent.
 */
package com.dalvovel.net.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.LruCache
import android.webkit.WebSettings
import com.dalvovel.net.extension.memoryCacheSizeBytes
import kotlinx.serialization.json.Json

object TrekSdkSettingsUtils {
    const val SDK_VERSION = "5.1.0-rc2"
    const val SDK_VERSION_CODE = "25"

    // region ====================== Server Config ======================
    var defaultUserAgent: String = ""
        private set

    var ATSSPDomain: String = ""
        private set

    var ATSSPPathFetchAd: String = ""
        private set

    var ATSSPEIDsAPIDomain: String = ""
        private set

    var ATSSPPathEIDsAPIGenerate: String = ""
        private set

    var ATSSPPathEIDsAPIRefresh: String = ""
        private set

    var ATTrackerDomain: String = ""
        private set

    var ATTrackerPathReport: String = ""
        private set
    // endregion

    // a null client id is stored as an empty string
    var clientId: String? = ""
        set(value) {
            field = value ?: ""
        }

    const val OS: String = "android"

    // region ====================== Global Cache ======================
    lateinit var imageCache: LruCache<String, Bitmap>
        private set

    /**
     * Limits the cache by bitmap bytes: sizeOf reports each bitmap's pixel-buffer size, so the
     * value from memoryCacheSizeBytes is checked against the summed byte counts, and the least
     * recently used bitmaps are evicted once that limit is passed.
     */
    fun initImageCache(context: Context) {
        val cacheSize = memoryCacheSizeBytes(context)
        imageCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                // For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, giving 400 * 50 =
                // 20000.
                return value.rowBytes * value.height
            }
        }
    }

    fun setImageCache(urlKey: String, bitmap: Bitmap) {
        imageCache.put(urlKey, bitmap)
    }

    /**
     * Returns null when context is null instead of building the drawable.
     */
    fun getBitmapDrawable(context: Context?, bitmap: Bitmap): Drawable? {
        return context?.run {
            BitmapDrawable(context.resources, bitmap)
        }
    }

    /**
     * Cache of unit instance ids, keyed by the id itself.
     */
    lateinit var unitInstanceIdCache: LruCache<String, String>
        private set

    /**
     * Uses LruCache's default sizeOf of 1 per entry, so the same number limits how many ids are
     * held rather than how many bytes.
     */
    fun initUnitInstanceIdCache(context: Context) {
        val cacheSize = memoryCacheSizeBytes(context)
        unitInstanceIdCache = LruCache<String, String>(cacheSize)
    }

    fun setUnitInstanceIdCache(unitInstanceId: String) {
        unitInstanceIdCache.put(unitInstanceId, unitInstanceId)
    }
    // endregion

    // region ====================== Utility Methods ======================
    fun setDefaultUserAgent(context: Context) {
        // Must run before defaultUserAgent is read, otherwise it stays empty.
        defaultUserAgent = WebSettings.getDefaultUserAgent(context.applicationContext)
    }

    fun updateSettings(
        domain: String? = null, fetchAdPath: String? = null,
        eidsApiDomain: String? = null,
        eidsApiGeneratePath: String? = null,
        eidsApiRefreshPath: String? = null,
        trackerDomain: String? = null,
        trackerReportPath: String? = null,
    ) {
        // A null argument leaves its field unchanged, while an empty string does overwrite it; for
        // example, updateSettings(trackerDomain = "") clears only ATTrackerDomain.
        domain?.let {
            this.ATSSPDomain = it
        }
        fetchAdPath?.let {
            this.ATSSPPathFetchAd = it
        }
        eidsApiDomain?.let {
            this.ATSSPEIDsAPIDomain = it
        }
        eidsApiGeneratePath?.let {
            this.ATSSPPathEIDsAPIGenerate = it
        }
        eidsApiRefreshPath?.let {
            this.ATSSPPathEIDsAPIRefresh = it
        }
        trackerDomain?.let {
            this.ATTrackerDomain = it
        }
        trackerReportPath?.let {
            this.ATTrackerPathReport = it
        }
    }

    fun openBrowser(context: Context, url: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NEW_TASK lets startActivity work when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // 指定瀏覽器
            browserIntent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
            // Any exception here, such as the named browser not being installed, sends control to
            // the catch block.
            context.startActivity(browserIntent)
        } catch (e: Exception) {
            // 如果 Chrome 不可用，降級到系統預設瀏覽器
            val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // This second start is not wrapped in a try, so a failure here propagates to the
            // caller.
            context.startActivity(fallbackIntent)
        }
    }
    // endregion

    /**
     * Shared Json configuration that ignores unknown keys and parses leniently.
     */
    val json: Json = Json {
        // Lets payloads that carry fields absent from the target classes decode instead of
        // throwing.
        ignoreUnknownKeys = true
        isLenient = true
    }
}
