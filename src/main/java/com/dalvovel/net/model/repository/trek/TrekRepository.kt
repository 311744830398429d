/*
 * Builds native ads for the SDK. postAd sends an AdBo through TrekService, turns the returned DTO
 * into a TrekNativeAd, and emits it wrapped in Resource.Success or Resource.Error. Before success
 * is emitted, setDataToTrekNativeAd copies payload fields, computes a media aspect ratio with
 * getAspectRatio and fetches every image through downloadImage. downloadImage shares the bitmap
 * cache in TrekSdkSettingsUtils and needs TrekAds.applicationContext to be set. The tracking-event
 * methods wrap single commonService calls in flows that run on the IO dispatcher when collected,
 * and postAd turns failures other than HTTP and I/O errors into an ErrorReport and a generic error
 * result.
 */
package com.dalvovel.net.model.repository.trek

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri

import com.dalvovel.net.dto.error.request.ErrorReport
import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.response.Errors
import com.dalvovel.net.dto.trek.response.TrekNativeAd
import com.dalvovel.net.dto.trek.response.TrekNativeAdDto
import com.dalvovel.net.dto.trek.response.TrekNativeAdImage
import com.dalvovel.net.network.Resource
import com.dalvovel.net.service.trek.TrekService
import com.dalvovel.net.trek.TrekAds
import com.dalvovel.net.utils.ErrorReportUtils
import com.dalvovel.net.utils.TrekSdkSettingsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString

import okhttp3.ResponseBody

import retrofit2.HttpException

import java.io.BufferedInputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URL

/**
 * trekService handles the ad fetch and init calls, while commonService handles the click and
 * impression tracking calls.
 */
class TrekRepository (
    private val trekService: TrekService,
    private val commonService: TrekService,
){

    private val TAG = "TrekRepository"

    /**
     * Reads the whole response body at the URL as text on the IO dispatcher, and any exception,
     * including a malformed URL, yields null.
     */
    private suspend fun downloadHtmlContentFromUrl(urlString: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL(urlString)
                url.openStream().bufferedReader().use { it.readText() }
            } catch (_: Exception) {
                null
            }
        }
    }

    internal suspend fun downloadImage(url: String?): Drawable? = withContext(Dispatchers.IO) {

        try {
            // The "http" prefix check lets both http and https through, while a null, empty or
            // other URL returns null without touching the network or the cache.
            if (url.isNullOrEmpty() || !url.startsWith("http")) {
                return@withContext null
            }

            // Without an application context no drawable can be built, so null is returned before
            // any download.
            val context = TrekAds.applicationContext ?: return@withContext null
            // The cache is keyed by the full URL string, so an image fetched twice is decoded only
            // once.
            val cachedBitmap = TrekSdkSettingsUtils.imageCache[url] as Bitmap?
            if (cachedBitmap != null) {
                return@withContext TrekSdkSettingsUtils.getBitmapDrawable(context, cachedBitmap)
            }

            val connection = URL(url).openConnection()
            // Times are in milliseconds: 10 s to connect and 15 s between reads.
            connection.connectTimeout = 10000
            connection.readTimeout = 15000
            connection.useCaches = true
            val inputStream = connection.getInputStream()

            // Reuses the stream if it is already buffered and otherwise wraps it with an 8192-byte
            // buffer, and use closes it after decoding.
            val bufferedStream =
                (inputStream as? BufferedInputStream) ?: BufferedInputStream(inputStream, 8192)

            val bitmap = bufferedStream.use { BitmapFactory.decodeStream(it) }
            // decodeStream returns null for data it cannot decode, so only decoded bitmaps are
            // cached.
            if (bitmap != null) {
                TrekSdkSettingsUtils.setImageCache(url, bitmap)
                return@withContext TrekSdkSettingsUtils.getBitmapDrawable(context, bitmap)
            }

            return@withContext null
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Returns height divided by width, with null for banners and the fixed ratio for video ads.
     */
    internal fun getAspectRatio(ad: TrekNativeAd): Float? {
        if (ad.adType == "BANNER") {
            return null
        }

        // Video Ad's Aspect Ratio is always 9:16
        if (ad.isVideoAd()){
            return 9f / 16f
        }

        // A missing context or missing display metrics falls back to the video ratio.
        val context = TrekAds.applicationContext ?: return 9f / 16f
        val displayMetrics = context.resources?.displayMetrics ?: return 9f / 16f
        val density = displayMetrics.density

        // Unknown media sizes fall back to 1200x628
        val adWidth = if (ad.mediaSrc.width == 0) 1200 else ad.mediaSrc.width
        val adHeight = if (ad.mediaSrc.height == 0) 628 else ad.mediaSrc.height

        // Converts to pixels with rounding, so an unknown size at density 2.0 gives 2400 by 1256
        // pixels and a ratio of 1256/2400, about 0.523.
        val backgroundWidth = (adWidth * density + 0.5f).toInt()
        val backgroundHeight = (adHeight * density + 0.5f).toInt()

        return backgroundHeight.toFloat() / backgroundWidth.toFloat()
    }

    /**
     * Mutates and returns the same ad object, and runs on IO because the image downloads block.
     */
    private suspend fun setDataToTrekNativeAd(bo: AdBo, ad: TrekNativeAd): TrekNativeAd = withContext(Dispatchers.IO) {
        // The content URL and title come from the request payload and overwrite whatever the
        // response carried.
        ad.contentUrl = bo.payload.contentUrl
        ad.contentTitle = bo.payload.contentTitle
        ad.mediaContentAspectRatio = getAspectRatio(ad)

        if (ad.mediaSrc.backgroundPlaceHolder.isNotEmpty()) {
            val drawable = downloadImage(ad.mediaSrc.backgroundPlaceHolder)
        }

        // Images download one after another, and each non-empty source gets a TrekNativeAdImage
        // even when its drawable is null.
        ad.images.filter { it.src.isNotEmpty() }.forEach { img ->
            val drawable = downloadImage(img.src)
            /**
             * drawable will be null -> meaning download failed.
             */

            val trekNativeAdImage =
                TrekNativeAdImage(uri = Uri.parse(img.src), drawable = drawable)
            img.image = trekNativeAdImage

            // Known labels also fill the ad's dedicated slots, while other labels are kept only on
            // the image itself.
            when (img.label) {
                "img_icon_hd" -> ad.imgIconHd = trekNativeAdImage
                "img_icon" -> ad.imgIcon = trekNativeAdImage
                "img_main" -> ad.imgMain = trekNativeAdImage
                else -> {
                }
            }

        }

        ad
    }

    suspend fun getClickEvent(
        url: String
    ): Flow<ResponseBody> = flow<ResponseBody> {
        // HTTP and I/O failures are caught here, other exceptions reach the catch operator below,
        // and flowOn moves the request to the IO dispatcher.
        try {
            commonService.getClickEvent(url)
        } catch (e: HttpException) {
            e.localizedMessage
        } catch (e: IOException) {
            e.localizedMessage
        }
    }.catch { e->
        e.localizedMessage
    }.flowOn(Dispatchers.IO)


    suspend fun getImpressionEvent(
        url: String
    ): Flow<ResponseBody> = flow<ResponseBody> {
        try {
            commonService.getImpressionEvent(url)
        } catch (e: HttpException) {
            e.localizedMessage
        } catch (e: IOException) {
            e.localizedMessage
        }
    }.catch { e->
        e.localizedMessage
    }.flowOn(Dispatchers.IO)

    suspend fun getThirdPartyClickEvent(
            url: String
    ): Flow<ResponseBody> = flow<ResponseBody> {
        try {
            commonService.getThirdPartyClickEvent(url)
        } catch (e: HttpException) {
            e.localizedMessage
        } catch (e: IOException) {
            e.localizedMessage
        }
    }.catch { e->
        e.localizedMessage
    }.flowOn(Dispatchers.IO)


    suspend fun getThirdPartyImpressionEvent(
            url: String
    ): Flow<ResponseBody> = flow<ResponseBody> {
        try {
            commonService.getThirdPartyImpressionEvent(url)
        } catch (e: HttpException) {
            e.localizedMessage
        } catch (e: IOException) {
            e.localizedMessage
        }
    }.catch { e->
        e.localizedMessage
    }.flowOn(Dispatchers.IO)


    /**
     * Unlike the event methods, this flow has no flowOn, so the call runs in the collector's
     * context.
     */
    fun init(
            adBo: AdBo
    ): Flow<ResponseBody> = flow<ResponseBody> {
        try {
            trekService.init(adBo)
        } catch (e: HttpException) {
            e.localizedMessage
        } catch (e: IOException) {
            e.localizedMessage
        }
    }

    suspend fun postAd(
        adBo: AdBo
    ): Flow<Resource<TrekNativeAd>> = flow<Resource<TrekNativeAd>> {
        try {
            // A configured domain plus fetch path overrides the service's default endpoint, and
            // both must be non-empty for the override to apply.
            val rs: TrekNativeAdDto = if (TrekSdkSettingsUtils.ATSSPDomain.isNotEmpty() &&
                TrekSdkSettingsUtils.ATSSPPathFetchAd.isNotEmpty()){
                trekService.postAd(TrekSdkSettingsUtils.ATSSPDomain + TrekSdkSettingsUtils.ATSSPPathFetchAd, adBo)
            } else {
                trekService.postAd(adBo)
            }

            if (rs.success != null){
                val ad = rs.success!!
                // Success is emitted only after every image download finishes, so collectors wait
                // for all of them.
                emit(Resource.Success(setDataToTrekNativeAd(adBo, ad)))
            }else{
                emit(
                    Resource.Error(
                        message = rs.errors?.get(0)?.message
                            ?: "An unexpected error occurred"
                    )
                )
            }
        } catch (e: HttpException) {
            // The error body is parsed as Errors JSON, and a body that fails to parse throws from
            // this handler and is handled by the catch operator below.
            val errorMessage = e.response()?.errorBody()?.let { errorBody ->
                TrekSdkSettingsUtils.json.decodeFromString<Errors>(errorBody.string()).errors[0].message
            } ?: "An unexpected error occurred"
            emit(
                Resource.Error(
                    message = errorMessage
                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    message = "Couldn't reach server. Check your internet connection."
                )
            )
        }
    }.catch { e ->
        e.localizedMessage
        // The stack trace is rendered into a string and sent with the request AdBo through
        // ErrorReportUtils before a generic error is emitted, so collectors still get a result.
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        run {
            pw.flush()
            sw.toString()
        }.let {
            ErrorReport(adBo, message = it).apply {
                ErrorReportUtils.INSTANCE.sendFetchAdError(this)
            }
        }
        emit(
            Resource.Error(
                message = "An unexpected error occurred."
            )
        )
    }.flowOn(Dispatchers.IO)
}
