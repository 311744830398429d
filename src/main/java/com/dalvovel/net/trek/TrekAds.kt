/*
 * Holds the SDK's process-wide setup as a singleton. Its init block builds two TrekService clients
 * against the same base URL, one on the shared OkHttp client with a logging interceptor and one on
 * Retrofit's default client, and hands both through TrekRepository to a TrekAdController.
 * initialize then records the endpoint settings and client ID in TrekSdkSettingsUtils, prepares
 * the device, cache, user, app and EIDs helpers with the application context, and seeds the
 * controller with an AdBo built from them. A non-empty client ID marks the SDK as already
 * initialized.
 */
package com.dalvovel.net.trek

import android.content.Context
import android.os.Build
import android.util.Log
import com.dalvovel.net.dto.TrekJsonObject
import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.request.Payload
import com.dalvovel.net.model.repository.trek.TrekRepository
import com.dalvovel.net.network.RetrofitBuilder
import com.dalvovel.net.service.trek.TrekService
import com.dalvovel.net.trek.ads.controller.trek.TrekAdController
import com.dalvovel.net.trek.om.TrekOmLauncher
import com.dalvovel.net.utils.AppInfoUtils
import com.dalvovel.net.utils.DeviceUtils
import com.dalvovel.net.utils.EidsUtils
import com.dalvovel.net.utils.TrekSdkSettingsUtils
import com.dalvovel.net.utils.UserInfoUtils
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import java.util.Locale

object TrekAds {
    private val TAG = "TrekAds"

    /**
     * Set only at the end of a full initialize run, so getApplicationContext returns null until
     * then.
     */
    private var applicationContext: Context? = null
    /**
     * Assigned by the init block, which runs before any member of the object is used, so it is
     * ready even before initialize.
     */
    internal lateinit var trekAdController: TrekAdController

    init {
        initTrekController()
    }

    private fun initTrekController() {
        val BASE_CF_URL = "https://ads-api.example"
        val mediaType = "application/json".toMediaType()
        val cloudFPRetrofit = Retrofit.Builder()
            .baseUrl(BASE_CF_URL)
            .client(RetrofitBuilder.createOkHttpClient(RetrofitBuilder.loggingInterceptor))
            .addConverterFactory(TrekSdkSettingsUtils.json.asConverterFactory(mediaType))
            .build()
            .create(TrekService::class.java)
        val cloudCFMediaType = "application/json".toMediaType()
        // No client is set here, so Retrofit creates its own default OkHttpClient without the
        // logging interceptor used above.
        val cloudCFRetrofit = Retrofit.Builder()
            .baseUrl(BASE_CF_URL)
            .addConverterFactory(TrekSdkSettingsUtils.json.asConverterFactory(cloudCFMediaType))
            .build()
            .create(TrekService::class.java)
        val trekRepository = TrekRepository(cloudFPRetrofit, cloudCFRetrofit)
        trekAdController = TrekAdController(trekRepository)
    }

    /**
     * Reads the values stored by DeviceUtils.setDevice, so it may only run after that step in
     * initialize.
     */
    private fun printInitializedLog() {
        val clientiId = TrekSdkSettingsUtils.clientId
        val deviceVersion = DeviceUtils.device.osVersion
        val deviceApi = DeviceUtils.device.SDK_INT

        val device = "$deviceVersion/$deviceApi"
        val deviceBuildId = Build.ID

        val gaid = DeviceUtils.device.adID
        val secureDeviceId = DeviceUtils.device.deviceID
        val deviceBrand = DeviceUtils.device.deviceBrand
        val deviceName = DeviceUtils.device.deviceModel
        val network = DeviceUtils.device.networkCond

        val identity = "$clientiId/$gaid/$secureDeviceId"
        val devicePhone = "$deviceBrand/$deviceName/$deviceVersion/$deviceApi/$network"
        Log.d(TAG, "Trek SDK! v$sdkVersion/$device/$devicePhone/$identity/$deviceBuildId")
        Log.d(TAG, "Trek SDK Locale Info: ${ Locale.getDefault() }")
        Log.d(TAG, "Trek SDK successfully initialized.")
    }

    /**
     * This initialization allows the Trek SDK to prepare the ad server requests & determine its configuration.
     * This will update or initialize the Trek SDK so that we can request ads in the future.
     *
     * @param context Application context
     * @param clientId Client ID
     * @param OnInitializationCompleteListener User listener
     */
    @Throws(Exception::class)
    fun initialize(
        context: Context,
        clientId: String,
        OnInitializationCompleteListener: OnInitializationCompleteListener,
        ATSSPDomain: String = "",
        ATSSPPathFetchAd: String = "",
        ATSSPEIDsAPIDomain: String = "",
        ATSSPPathEIDsAPIGenerate: String = "",
        ATSSPPathEIDsAPIRefresh: String = "",
        ATTrackerDomain: String = "",
        ATTrackerPathReport: String = ""
    ) {
        try {
            // A non-empty client ID means an earlier call got past the setup; a repeat call only
            // swaps the client ID and notifies the listener, ignoring every endpoint argument.
            if (TrekSdkSettingsUtils.clientId.isNotEmpty()) {
                TrekSdkSettingsUtils.clientId = clientId
                OnInitializationCompleteListener.onInitializationComplete()
                return
            }
            // This local shadows the object's field, which is written only after setup succeeds,
            // via TrekAds.applicationContext.
            val applicationContext = context.applicationContext

            // Stored first because the AdBo below reads these endpoint values back from
            // TrekSdkSettingsUtils.
            TrekSdkSettingsUtils.updateSettings(
                ATSSPDomain,
                ATSSPPathFetchAd,
                ATSSPEIDsAPIDomain,
                ATSSPPathEIDsAPIGenerate,
                ATSSPPathEIDsAPIRefresh,
                ATTrackerDomain,
                ATTrackerPathReport
            )
            // The client ID is set before the later steps; if one of them throws, it is cleared
            // again so the next call runs the whole setup.
            TrekSdkSettingsUtils.clientId = clientId

            TrekOmLauncher.activateOm(applicationContext)
            // Must precede the AdBo and the init log, both of which read DeviceUtils.device.
            DeviceUtils.setDevice(applicationContext)
            TrekSdkSettingsUtils.initImageCache(applicationContext)
            TrekSdkSettingsUtils.initUnitInstanceIdCache(applicationContext)
            TrekSdkSettingsUtils.setDefaultUserAgent(applicationContext)

            UserInfoUtils.init(applicationContext)
            AppInfoUtils.INSTANCE.init(applicationContext)
            EidsUtils.init(applicationContext)

            val emptyPayload = Payload("", "", "", TrekJsonObject())
            // The version literal repeats sdkVersion with an android_ prefix instead of reading
            // it, so both must change together; the other ad-specific slots are blank or zero and
            // the payload is empty.
            this.trekAdController.init(
                AdBo(
                    DeviceUtils.device,
                    UserInfoUtils.userInfo,
                    "android_5.1.0-rc2",
                    "25".toInt(),
                    "",
                    0,
                    "",
                    emptyPayload,

                    TrekSdkSettingsUtils.ATSSPDomain,
                    TrekSdkSettingsUtils.ATSSPPathFetchAd,
                    TrekSdkSettingsUtils.ATSSPEIDsAPIDomain,
                    TrekSdkSettingsUtils.ATSSPPathEIDsAPIGenerate,
                    TrekSdkSettingsUtils.ATSSPPathEIDsAPIRefresh,

                    TrekSdkSettingsUtils.ATTrackerDomain,
                    TrekSdkSettingsUtils.ATTrackerPathReport
                )
            )

            // The listener fires before the context field is stored, so on a first run
            // getApplicationContext still returns null inside the callback; an exception from the
            // listener lands in the catch below.
            OnInitializationCompleteListener.onInitializationComplete()

            printInitializedLog()
            TrekAds.applicationContext = applicationContext
        } catch (e: Exception) {
            // Clearing the client ID makes the next call run the full setup again; the rethrown
            // Exception carries only the original's text, not the original as its cause.
            TrekSdkSettingsUtils.clientId = ""
            throw Exception("$e")
        }
    }

    /**
     * @return The version number of Trek SDKs that we are using.
     *
     */
    val sdkVersion: String
        get() = "5.1.0-rc2"

    /**
     * Called synchronously on the thread that called initialize, on both the first and the repeat
     * path.
     */
    interface OnInitializationCompleteListener {
        fun onInitializationComplete()
    }

    fun getApplicationContext(): Context? {
        return applicationContext
    }
}
