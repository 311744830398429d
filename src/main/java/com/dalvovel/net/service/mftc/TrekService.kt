package com.dalvovel.net.service.mftc

import com.dalvovel.net.dto.mftc.request.MftcAdBo
import com.dalvovel.net.dto.mftc.response.NativeAdData
import com.dalvovel.net.dto.tracker.response.RecordDto
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface TrekService {
    @POST("/api/v2/fetch")
    suspend fun postMftcAd(@Body mftcAdBo: MftcAdBo?): Response<NativeAdData>

    /**
     * The prepared JSON text is sent as the body as it is: a RequestBody passes the Gson
     * converter untouched, where a String would go out quoted.
     */
    @POST("/fetch_unsafe")
    suspend fun postMftcHouseAd(@Body jsonString: RequestBody): Response<NativeAdData>

    /**
     * The full target URL is supplied by the caller and overrides the base URL.
     */
    @GET
    suspend fun getImpressionEvent(@Url url: String): Response<RecordDto>

    @GET
    suspend fun getClickEvent(@Url url: String): Response<RecordDto>

    @GET
    suspend fun getUrlClcEvent(@Url url: String): Response<RecordDto>

    /**
     * Streaming keeps the body unbuffered; the caller must read and close it.
     */
    @GET
    @Streaming
    suspend fun downloadBackgroundHolder(@Url url: String): Response<ResponseBody>
}
