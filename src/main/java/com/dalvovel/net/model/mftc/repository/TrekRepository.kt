/*
 * Sends ad requests and tracking-event calls to the ads server and returns the Retrofit responses
 * to callers. Each method builds a new Retrofit client against TrekSdkSettingsUtils.adsUrl, so a
 * changed URL is used from the next call on. postMftcAd also edits a successful body: it starts a
 * placeholder download if the shared bitmap cache lacks that URL, then copies labelled image
 * sources onto fields of the response. The download is launched detached, so the ad response can
 * return before the bitmap is cached.
 */
package com.dalvovel.net.model.mftc.repository

import android.graphics.BitmapFactory
import com.dalvovel.net.dto.mftc.request.MftcAdBo
import com.dalvovel.net.dto.mftc.response.NativeAdData
import com.dalvovel.net.dto.tracker.response.RecordDto
import com.dalvovel.net.network.RetrofitBuilder
import com.dalvovel.net.service.mftc.TrekService
import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TrekRepository {

    /**
     * Both edits run inside apply on the parsed body, so the caller's Response carries them; a
     * null body, as on an error response, skips both.
     */
    suspend fun postMftcAd(mftcAdBo: MftcAdBo): Response<NativeAdData> {
        val apiService = Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java)
        return apiService.postMftcAd(mftcAdBo).apply {
            this.body()?.run {
                // The placeholder URL is the cache key, and a miss is the only case that starts a
                // download.
                if (TrekSdkSettingsUtils.backgroundHolderCache.get(this.success.suprAdSrc.bg_placeholder) == null) {
                    downloadBackgroundHolder(this.success.suprAdSrc.bg_placeholder)
                }
                setImg(this)
            }
        }
    }

    /**
     * The JSON string is sent unchanged as an application/json body, and unlike postMftcAd the
     * response gets no placeholder download or image-field copying.
     */
    suspend fun postMftcHouseAd(json: String): Response<NativeAdData> {
        return Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java).postMftcHouseAd(json.toRequestBody("application/json".toMediaType()))
    }

    /**
     * The impression, click and URL-click calls have the same shape: a new client per call, and
     * the RecordDto response is returned as received.
     */
    suspend fun getImpressionEvent(url: String): Response<RecordDto> {
        return Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java).getImpressionEvent(url)
    }

    suspend fun getClickEvent(url: String): Response<RecordDto> {
        return Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java).getClickEvent(url)
    }

    suspend fun getUrlClcEvent(url: String): Response<RecordDto> {
        return Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java).getUrlClcEvent(url)
    }

    /**
     * Returns the undecoded body; whoever calls this decodes the bytes.
     */
    suspend fun getBackgroundHolder(url: String): Response<ResponseBody> {
        val apiService = Retrofit.Builder()
            .baseUrl(TrekSdkSettingsUtils.adsUrl)
            .client(RetrofitBuilder.createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrekService::class.java)
        return apiService.downloadBackgroundHolder(url)
    }

    // Fetches the placeholder image off the main thread and stores it in the bitmap cache.
    private fun downloadBackgroundHolder(url: String) {
        // This runs on its own scope and nothing waits for it. The fetch moves to IO, while
        // decoding and caching run back on Main. Any exception is caught and dropped, so a failed
        // download leaves the cache empty and the next postMftcAd tries again.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val backgroundHolderResponse = withContext(Dispatchers.IO) {
                    getBackgroundHolder(url)
                }
                backgroundHolderResponse.body()?.run {
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null is what gets cached.
                    val bitmap = BitmapFactory.decodeStream(this.source().inputStream())
                    this.source().inputStream().close()
                    TrekSdkSettingsUtils.setBackgroundHolderCache(url, bitmap)
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * Each label is matched against three fixed names, and other labels are ignored. If a label
     * repeats, the last one wins: [img_main:a, img_main:b] leaves imgMain = b. A field with no
     * matching label keeps the value it had before this call.
     */
    private fun setImg(nativeAdData: NativeAdData) {
        for (img in nativeAdData.success.imgs) {
            when (img.label) {
                "img_icon_hd" -> {
                    nativeAdData.success.imgIconHd = img.src
                }
                "img_icon" -> {
                    nativeAdData.success.imgIcon = img.src
                }
                "img_main" -> {
                    nativeAdData.success.imgMain = img.src
                }
            }
        }
    }
}
