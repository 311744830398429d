/*
 * Builds Retrofit services for two servers, the tracking URL and the ads URL, both read from
 * TrekSdkSettingsUtils at the moment a service is created. Every created service gets its own
 * OkHttpClient. That client's interceptor stamps each request with client and SDK headers and
 * turns responses in the 500 to 900 range into IOExceptions.
 */
package com.dalvovel.net.network

import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object RetrofitBuilder {

    @Throws(IOException::class)
    private fun createResponse(
        chain: Interceptor.Chain,
        request: Request
    ): Response {
        // header replaces any client id already on the request while addHeader appends; method and
        // body are carried over unchanged.
        return chain.proceed(
            request.newBuilder()
                .header("x-dalvovel-clientid", TrekSdkSettingsUtils.clientId)
                .addHeader("x-dalvovel-version", "android_beta_1.7.8")
                .addHeader("Content-Type", "application/json")
                .method(
                    request.method,
                    request.body
                )
                .build()
        )
    }

    fun createOkHttpClient() = OkHttpClient.Builder()
        .apply {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            this.retryOnConnectionFailure(true)
            this.connectTimeout(60, TimeUnit.SECONDS)
            this.writeTimeout(60, TimeUnit.SECONDS)
            this.followRedirects(false)
            this.followSslRedirects(false)
            // Logging is added before RedirectInterceptor, so it logs requests without the headers
            // added there and sees the IOException rather than the body of a failing response.
            this.addInterceptor(loggingInterceptor)
            this.addInterceptor(RedirectInterceptor())
        }.build()


    class RedirectInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = createResponse(chain, request)

            // With redirects disabled, 3xx replies are returned as they are; only codes 500 to 900
            // fail, e.g. a 503 becomes an IOException whose message is the response body text.
            return when(response.code) {
                in 500..900 -> throw IOException(response.body?.string())
                else -> response
            }
        }
    }

    /**
     * Reified so the service interface is taken from the call site; the base URL here is the
     * tracking server.
     */
    inline fun <reified T> createTrackerService(): T = Retrofit.Builder()
        .baseUrl(TrekSdkSettingsUtils.trackingUrl)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(T::class.java)

    inline fun <reified T> createTrekService(): T = Retrofit.Builder()
        .baseUrl(TrekSdkSettingsUtils.adsUrl)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(T::class.java)
}
