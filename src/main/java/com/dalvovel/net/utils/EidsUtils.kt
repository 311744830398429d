/*
 * Keeps an in-memory cache of identifier records, one per eid type, backed by a JSON list in
 * preferences storage and kept current through a network controller. init reloads the stored
 * records that have not passed their refresh timeout, builds the controller once, then requests
 * generation. Generate and refresh responses are merged into the map, and the whole map is saved
 * again. getEidList is the read path: it drops records past their refresh timeout, refreshes due
 * records at most once per second, and returns the records whose identity has not timed out.
 * Generation and refresh are skipped while the controller is null, so init must run first.
 */
package com.dalvovel.net.utils

import android.content.Context
import com.dalvovel.net.controller.eids.EidsController
import com.dalvovel.net.dto.eids.request.EidsGenerationRequestBody
import com.dalvovel.net.dto.eids.request.EidsRefreshRequestBody
import com.dalvovel.net.dto.eids.response.UserEids
import com.dalvovel.net.model.repository.eids.EidsRepository
import com.dalvovel.net.network.Resource
import com.dalvovel.net.network.RetrofitBuilder
import com.dalvovel.net.service.eids.EidsService
import com.dalvovel.net.trek.TrekAds
import com.dalvovel.net.trek.sealed.EidsRemoveByType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.ConcurrentHashMap

object EidsUtils {
    private val TAG: String = EidsUtils::class.java.simpleName
    private const val AD_TYPE = "gaid"
    /**
     * Each write from loading, generation or refresh replaces any earlier record with the same
     * eidType.
     */
    private val eidsHashMap: ConcurrentHashMap<String, UserEids> = ConcurrentHashMap()

    private var eidsController: EidsController? = null

    /**
     * initData must run first because it clears and reloads the map, whose keys become the
     * generation request's eidTypes.
     */
    fun init(context: Context) {
        initData(context)
        initEidsController()
        generateEids(context)
    }

    private fun initEidsController() {
        // The controller is built only once, and later init calls reuse it.
        if (eidsController == null) {
            val eidsService = Retrofit.Builder()
                .baseUrl("https://eids-api.example")
                .client(RetrofitBuilder.createOkHttpClient(RetrofitBuilder.loggingInterceptor))
                .addConverterFactory(
                    TrekSdkSettingsUtils.json.asConverterFactory("application/json".toMediaType())
                )
                .build()
                .create(EidsService::class.java)
            val eidsRepository = EidsRepository(eidsService)
            eidsController = EidsController(eidsRepository)
        }
    }

    private fun generateEids(context: Context) {
        val body = getEidsGenerationRequestBody(context)
        eidsController?.generateEids(body, onGenerateListener)
    }

    private val onGenerateListener = object : EidsController.OnGenerateListener {
        override fun onGenerate(resource: Resource<ArrayList<UserEids>>) {
            // When data is null, nothing is merged, but the current map is still saved.
            resource.data?.forEach { eids ->
                eidsHashMap[eids.eidType] = eids
            }
            saveUserEids()
        }
    }

    private fun refreshEids(context: Context, userEids: UserEids) {
        val body = getEidsRefreshRequestBody(context, userEids)
        eidsController?.refreshEids(body, onRefreshListener)
    }

    private val onRefreshListener = object : EidsController.OnRefreshListener {
        override fun onRefresh(resource: Resource<UserEids>) {
            // Unlike generation, a refresh saves only when it returns data.
            resource.data?.let { eids ->
                eidsHashMap[eids.eidType] = eids
                saveUserEids()
            }
        }
    }


    /**
     * Starting at 0 means the first check always passes the throttle, because now minus 0 far
     * exceeds 1000.
     */
    private var lastRefreshTimeStamp: Long = 0

    private fun checkEidsIfNeedRefresh(context: Context) {
        val now = System.currentTimeMillis()

        // Expired records are removed on every call, before the throttle, so stale entries go even
        // when the refresh is skipped.
        updateEidsIfRefreshExpired()

        // Run the refresh check at most once per second
        if (now - lastRefreshTimeStamp < 1_000) return
        lastRefreshTimeStamp = now

        // For example, with checks at 10_000 and 10_400, the second one returns early; a check at
        // 11_000 refreshes again.
        val needRefreshList = eidsHashMap.values.filter { it.needRefresh(now) }
        needRefreshList.forEach { refreshEids(context, it) }
    }

    private fun updateEidsIfRefreshExpired() {
        val now = System.currentTimeMillis()
        // filterValues builds a separate map, so removing keys from eidsHashMap does not change
        // the collection being iterated.
        eidsHashMap.filterValues { it.refreshTimeout(now) }.forEach { (key, _) ->
            eidsHashMap.remove(key)
        }
    }

    /**
     * Matching records are always removed, but generation runs only when an application context
     * exists.
     */
    fun updateEidsIfUserInfoChanged(types: List<EidsRemoveByType>) {
        eidsHashMap.filterValues { it.needRemove(types) }.forEach { (key, _) ->
            eidsHashMap.remove(key)
        }

        TrekAds.applicationContext?.let {
            generateEids(it)
        }
    }

    /**
     * Only memory is cleared, and the stored JSON stays as it is until the next save.
     */
    fun clearUserInfo() {
        eidsHashMap.clear()
    }


    fun getEidList(): List<UserEids> {
        val now = System.currentTimeMillis()
        TrekAds.applicationContext?.let {
            checkEidsIfNeedRefresh(it)
        }
        // now is taken before the refresh check, and the result reflects the map at this point,
        // before any refresh response is merged.
        return eidsHashMap.values.filter { it.identityTimeout(now).not() }
    }


    private fun getEidsGenerationRequestBody(context: Context): EidsGenerationRequestBody {
        return EidsGenerationRequestBody(
            eidTypes = eidsHashMap.mapNotNull { it.value.eidType },
            appId = AppInfoUtils.INSTANCE.appId,
            appVer = AppInfoUtils.INSTANCE.appVersion,
            userAgent = TrekSdkSettingsUtils.defaultUserAgent,
            idValue = DeviceUtils.getAdId(context),
            idType = AD_TYPE,
            email = UserInfoUtils.userInfo.email.ifEmpty { null },
            phone = UserInfoUtils.userInfo.phone.ifEmpty { null },
            fingerPrint = DeviceUtils.getDeviceId(context)
        )
    }

    private fun getEidsRefreshRequestBody(
        context: Context,
        userEids: UserEids,
    ): EidsRefreshRequestBody {
        return EidsRefreshRequestBody(
            appId = AppInfoUtils.INSTANCE.appId,
            appVer = AppInfoUtils.INSTANCE.appVersion,
            userAgent = TrekSdkSettingsUtils.defaultUserAgent,
            idValue = DeviceUtils.getAdId(context),
            idType = AD_TYPE,
            hashedEmail = userEids.hashedEmail,
            hashedPhone = userEids.hashedPhone,
            email = UserInfoUtils.userInfo.email.ifEmpty { null },
            phone = UserInfoUtils.userInfo.phone.ifEmpty { null },
            eidType = userEids.eidType,
            refreshToken = userEids.refreshToken,
            refreshKey = userEids.refreshKey
        )
    }

    // Returns null when nothing is stored or the stored value cannot be decoded
    private fun getLocalUserEids(context: Context): List<UserEids>? {
        // On a successful decode, the inner return leaves the function; any exception falls
        // through to return null.
        kotlin.runCatching {
            return PreferencesDataStoreUtils.getHashEids(context)?.let {
                TrekSdkSettingsUtils.json.decodeFromString(
                    ListSerializer(
                        UserEids.serializer()
                    ), it
                )
            }
        }
        return null
    }

    private fun initData(context: Context) {
        eidsHashMap.clear()
        val now = System.currentTimeMillis()
        // With no stored data, orEmpty yields an empty list, and records past their refresh
        // timeout are not loaded.
        getLocalUserEids(context).orEmpty()
            .filter {
                it.refreshTimeout(now).not()
            }.forEach { eids ->
                eidsHashMap[eids.eidType] = eids
            }
    }


    /**
     * The full map is encoded every time, so the stored list mirrors memory, and runBlocking holds
     * the caller until the write finishes.
     */
    private fun saveUserEids() {
        val jsonString = Json.encodeToString(
            ListSerializer(UserEids.serializer()),
            eidsHashMap.values.toList()
        )

        // Without an application context, nothing is persisted.
        TrekAds.applicationContext?.let { context ->
            runBlocking {
                PreferencesDataStoreUtils.setUserEids(context, jsonString)
            }
        }
    }
}
