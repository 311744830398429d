/*
 * Builds an ad request from chained setters, posts it through TrekAdApiModel and passes the answer
 * to a TrekAdStatusCallBack as either loaded data or an error message. After a load, the caller
 * registers its views as a native, large native or banner ad; each path wires up click handling
 * and impression detection tied to a FragmentActivity lifecycle. All three paths share one
 * ImpressionProvider field and one OmAdSession per TrekAd. When an impression is detected, the
 * events are sent only if the unitInstanceId is not already cached. The OM session is then fired,
 * stopped and started again, the callback is told, and the id is recorded.
 */
package com.dalvovel.net.trek.ads

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.impression.ImpressionConfig
import app.impression.ImpressionListener
import com.dalvovel.net.api_model.mftc.TrekAdApiModel
import com.dalvovel.net.dto.mftc.request.MftcAdBo
import com.dalvovel.net.dto.mftc.request.Payload
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.extension.getDetectPercent
import com.dalvovel.net.extension.nativeAdClickAction
import com.dalvovel.net.network.Resource
import com.dalvovel.net.network.Status
import com.dalvovel.net.trek.base.IBaseDalvovelService
import com.dalvovel.net.trek.om.OmAdSession
import com.dalvovel.net.utils.trek_sdk_settings.DeviceUtils
import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils
import com.dalvovel.net.utils.trek_sdk_settings.UserInfoUtils
import com.dalvovel.trek.android.impression.ImpressionProvider
import java.net.MalformedURLException
import java.util.Objects
import com.google.gson.JsonObject

/**
 * The context given here is used only to build TrekAdApiModel, while the register methods take
 * their own context for the lifecycle cast.
 */
class TrekAd(private val context: Context) :
    IBaseDalvovelService {
    private var placeUid = ""
    private var category: String = ""
    private var sdkVersionCode: Int = 1
    private var mediationVersion = ""
    private var mediationVersionCode: Int = 1
    private var meta = JsonObject()
    /**
     * This field is read when each response or impression arrives rather than captured earlier, so
     * a listener set after applyTrekAd still gets a response that comes back later.
     */
    private var trekAdStatusCallBack: TrekAdStatusCallBack? = null
    private val trekAdApiModel: TrekAdApiModel = TrekAdApiModel(context)
    /**
     * Holds the last provider created by any of the three register paths, and later registrations
     * may replace it or reuse it.
     */
    private var impressionProvider: ImpressionProvider? = null
    /**
     * A single OM session is shared by every registration on this instance and is restarted after
     * each impression it fires.
     */
    private var omAdSession = OmAdSession()

    /**
     * The setters only store values and return this for chaining; nothing is sent until
     * applyTrekAd reads them.
     */
    fun setPlaceUid(placeUid: String): TrekAd {
        this.placeUid = placeUid
        return this
    }

    fun setCategory(category: String): TrekAd {
        this.category = category
        return this
    }

    fun setMeta(meta: JsonObject): TrekAd {
        this.meta = meta
        return this
    }

    fun setTrekAdStatusListener(trekAdStatusCallBack: TrekAdStatusCallBack): TrekAd {
        this.trekAdStatusCallBack = trekAdStatusCallBack
        return this
    }

    fun applyTrekAd() {
        Objects.requireNonNull(placeUid, PLACE_UUID_MUST_BE_SET)
        // The device and user info are read from DeviceUtils and UserInfoUtils at call time, the
        // SDK label is a fixed literal, and category and meta travel together inside Payload.
        val mftcAdBo = MftcAdBo(
            DeviceUtils.device,
            UserInfoUtils.userInfo,
            "android_beta_1.7.8", sdkVersionCode,
            mediationVersion, mediationVersionCode, placeUid,
            Payload(category, meta)
        )
        // No result is returned here; the response comes back through the listener that init
        // registers on trekAdApiModel.
        trekAdApiModel.postMftcAd(mftcAdBo)
    }

    /**
     * This block runs after the property initializers above it, so trekAdApiModel already exists
     * when the listener is attached.
     */
    init {
        initTrekAdApiListener()
    }

    private fun initTrekAdApiListener() {
        trekAdApiModel.setOnTrekAdListener(object : TrekAdApiModel.OnTrekAdListener {
            override fun onTrekAd(resource: Resource<AdData>) {
                // Only SUCCESS and FAILED lead to a callback, and a SUCCESS carrying null data
                // reports nothing at all.
                when (resource.status) {
                    Status.SUCCESS -> {
                        val adData = resource.data
                        adData?.let {
                            trekAdStatusCallBack?.onAdLoaded(it)
                        }
                    }

                    Status.FAILED -> trekAdStatusCallBack?.onAdError(resource.message)
                }
            }
        })
    }

    // 原生廣告
    fun registerNativeAd(context: Context, registerView: View, adData: AdData) {
        //檢視點擊事件
        registerView.setOnClickListener { view ->
            view.nativeAdClickAction(trekAdApiModel, trekAdStatusCallBack, adData)
        }
        // 檢視是否曝光
        val lifecycle = (context as? FragmentActivity)?.lifecycle ?: return
        // With a safe cast, a context that is not a FragmentActivity sets no impression tracking,
        // though the click listener above stays in place.
        setNativeAdImpressionManager(lifecycle, adData, registerView)
    }

    // 原生大廣告
    fun registerSuprAd(
        context: Context,
        adContainer: View,
        trekMediaView: TrekMediaView,
        adData: AdData
    ) {
        //檢視點擊事件
        adContainer.setOnClickListener { view ->
            view.nativeAdClickAction(trekAdApiModel, trekAdStatusCallBack, adData)
        }
        // 原生廣告建置
        (context as? FragmentActivity)?.let {
            // Without a FragmentActivity the whole block is skipped, so the click listener set
            // above is the only thing registered.
            val lifecycle = it.lifecycle
            // The impression setup is passed as the trailing lambda to applySuprAd, so it runs
            // from that view's callback rather than straight away.
            trekMediaView.setAutoLifeCycle(lifecycle)
                .setTrekAdApiModel(trekAdApiModel)
                .setTrekAdStatusListener(trekAdStatusCallBack)
                .applySuprAd(adData){
                    // 檢視是否曝光
                    setSuprAdImpressionManager(lifecycle, adData, trekMediaView)
                }
        }
    }

    // Banner 廣告
    fun registerBannerAd(context: Context, trekBannerView: TrekBannerView, adData: AdData) {
        (context as? FragmentActivity)?.let {
            // If the context is not a FragmentActivity, this path sets neither a click listener
            // nor impression tracking.
            val lifecycle = it.lifecycle
            trekBannerView.setAutoLifeCycle(lifecycle)
                .setTrekAdApiModel(trekAdApiModel)
                .setTrekAdStatusListener(trekAdStatusCallBack)
                .applyBannerAd(adData){
                    // 檢視是否曝光
                    setBannerAdImpressionManager(lifecycle, adData, trekBannerView)
                }
        }
    }

    // 原生廣告曝光事件註冊
    private fun setNativeAdImpressionManager(
        lifecycle: Lifecycle, adData: AdData,
        registerView: View
    ) {
        // 初始化 OM 廣告會話
        initNativeAdSession(registerView, adData)

        // The visible percent goes through getDetectPercent, while the duration is taken directly
        // from impRefreshMillis.
        val impressionConfig = ImpressionConfig()
        impressionConfig.visiblePercent = getDetectPercent(adData.impSetting.impDetectPercent)
        impressionConfig.visibleDurationMillis = adData.impSetting.impRefreshMillis

        // The provider is kept per TrekAd for the view it watches: a registration on another view
        // (a row bound anew) gets a new one, and the one before stops watching its view.
        if (impressionProvider?.view != registerView) {
            impressionProvider?.run { pause(); onDestroy() }
            impressionProvider = ImpressionProvider(registerView, lifecycle)
        }

        // A provider kept for the same view gets a fresh request and listener, and the new
        // listener replaces the old one's adData.
        impressionProvider?.let {
            it.setImpressionRequest(impressionConfig)
            it.setImpressionListener(object : ImpressionListener {
                override fun onImpressionSuccess(view: View) {
                    // 只追踪不同廣告的曝光狀態
                    val unitInstanceIdCache = TrekSdkSettingsUtils.unitInstanceIdCache.get(adData.unitInstanceId)
                    // For example, if unitInstanceId "u1" was recorded after an earlier
                    // impression, the lookup returns "u1" and nothing below is sent again.
                    if (unitInstanceIdCache == adData.unitInstanceId) {
                        return
                    }

                    // 發送曝光事件
                    trekAdApiModel.getImpressionEvent(adData.url_imp)
                    // Each third-party URL gets its own request after url_imp, so an empty list
                    // means only one request is sent.
                    for (imp in adData.third_party_imp) {
                        trekAdApiModel.getImpressionEvent(imp)
                    }

                    // The session is fired, stopped and then started again on the same view, so
                    // the shared omAdSession stays ready for the next registration.
                    omAdSession.fireImpression()
                    omAdSession.stopAdSession()
                    initNativeAdSession(view, adData)

                    // 曝光回傳
                    trekAdStatusCallBack?.onAdImpression(view)

                    // 紀錄 unitInstanceId
                    TrekSdkSettingsUtils.setUnitInstanceIdCache(adData.unitInstanceId)
                }
            })
            // Config and listener are both set before applyRequest.
            it.applyRequest()
        }
    }

    // 原生大廣告曝光事件註冊
    private fun setSuprAdImpressionManager(lifecycle: Lifecycle, adData: AdData, trekMediaView: TrekMediaView) {
        // 初始化 OM 廣告會話
        initNativeAdSession(trekMediaView, adData)

        val impressionConfig = ImpressionConfig()
        impressionConfig.visiblePercent = getDetectPercent(adData.impSetting.impDetectPercent)
        impressionConfig.visibleDurationMillis = adData.impSetting.impRefreshMillis

        // A provider that already exists is reused as it is, even if it was built for a different
        // view by another register path.
        if (impressionProvider == null) {
            impressionProvider = ImpressionProvider(trekMediaView, lifecycle)
        }
        impressionProvider?.let { impressionProvider ->
            impressionProvider.setImpressionRequest(impressionConfig)
            impressionProvider.setImpressionListener(object : ImpressionListener {
                override fun onImpressionSuccess(view: View) {
                    // 只追踪不同廣告的曝光狀態
                    val unitInstanceIdCache = TrekSdkSettingsUtils.unitInstanceIdCache.get(adData.unitInstanceId)
                    if (unitInstanceIdCache == adData.unitInstanceId) {
                        return
                    }

                    // This path sends no url_imp or third_party_imp requests; besides the OM
                    // calls, the media view's notify call is the only event it sends.
                    trekMediaView.notifyCatRunRecordImpression()

                    omAdSession.fireImpression()
                    omAdSession.stopAdSession()
                    initNativeAdSession(view, adData)

                    // 曝光回調
                    trekAdStatusCallBack?.onAdImpression(view)

                    // 紀錄 unitInstanceId
                    TrekSdkSettingsUtils.setUnitInstanceIdCache(adData.unitInstanceId)
                }
            })
            impressionProvider.applyRequest()
        }
    }

    private fun initNativeAdSession(view: View, adData: AdData) {
        try {
            // A MalformedURLException here is caught and its string is thrown away, so the
            // register and impression paths carry on after it.
            omAdSession.initNativeAdSession(view, adData)
        } catch (e: MalformedURLException) {
            e.toString()
        }
    }

    // Banner 廣告曝光事件註冊
    private fun setBannerAdImpressionManager(lifecycle: Lifecycle, adData: AdData, trekBannerView: TrekBannerView) {
        // 初始化 OM 廣告會話
        initNativeAdSession(trekBannerView, adData)

        val impressionConfig = ImpressionConfig()
        impressionConfig.visiblePercent = getDetectPercent(adData.impSetting.impDetectPercent)
        impressionConfig.visibleDurationMillis = adData.impSetting.impRefreshMillis

        // The same reuse rule as in the supr path applies here, so a banner may share a provider
        // first made for another view.
        if (impressionProvider == null) {
            impressionProvider = ImpressionProvider(trekBannerView, lifecycle)
        }
        impressionProvider?.let { impressionProvider ->
            impressionProvider.setImpressionRequest(impressionConfig)
            impressionProvider.setImpressionListener(object : ImpressionListener {
                    override fun onImpressionSuccess(view: View) {
                        // 只追踪不同廣告的曝光狀態
                        val unitInstanceIdCache = TrekSdkSettingsUtils.unitInstanceIdCache.get(adData.unitInstanceId)
                        if (unitInstanceIdCache == adData.unitInstanceId) {
                            return
                        }

                        // Like the supr path, this one reports through the view's own notify call
                        // instead of the impression URLs.
                        trekBannerView.notifyCatRunRecordImpression()

                        omAdSession.fireImpression()
                        omAdSession.stopAdSession()
                        initNativeAdSession(view, adData)

                        // 曝光回調
                        trekAdStatusCallBack?.onAdImpression(view)

                        // 紀錄 unitInstanceId
                        TrekSdkSettingsUtils.setUnitInstanceIdCache(adData.unitInstanceId)
                    }
            })
            impressionProvider.applyRequest()
        }
    }

    /**
     * BANNER, NATIVE and SUPR_AD are public labels, and PLACE_UUID_MUST_BE_SET is the message
     * passed to requireNonNull in applyTrekAd.
     */
    companion object {
        const val BANNER = "BANNER"
        const val NATIVE = "NATIVE"
        const val SUPR_AD = "SUPR_AD"
        private const val PLACE_UUID_MUST_BE_SET = "placeUid must be set."
    }
}
