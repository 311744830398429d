package com.dalvovel.net.trek.om

import android.view.View

import com.dalvovel.net.dto.mftc.response.AdData

import java.net.URL

import com.iab.omid.library.aotternet.Omid
import com.iab.omid.library.aotternet.adsession.AdEvents
import com.iab.omid.library.aotternet.adsession.AdSession
import com.iab.omid.library.aotternet.adsession.AdSessionConfiguration
import com.iab.omid.library.aotternet.adsession.AdSessionContext
import com.iab.omid.library.aotternet.adsession.CreativeType
import com.iab.omid.library.aotternet.adsession.ImpressionType
import com.iab.omid.library.aotternet.adsession.Owner
import com.iab.omid.library.aotternet.adsession.VerificationScriptResource

class OmAdSession {

    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null
    private var customReferenceData = ""
    private var contentUrl = ""

    companion object {
        private const val IAB_TECH_LAB_COM_OMID = "iabtechlab.com-omid"
        private const val IAB_TECH_LAB_DALVOVEL_NET = "iabtechlab-Aotternet"
    }

    /**
     * 生成 adSession 注冊廣告內部可以追蹤的事件
     * 透過 adEvents 去觸發 OM SDK 的事件
     * */
    fun initNativeAdSession(registeredView: View, adData: AdData) {

        // The vendor URL comes from adData.omTag; a malformed value makes URL() throw and no
        // session is created.
        try {
            //1. vendorKey
            val vendorKey = IAB_TECH_LAB_COM_OMID
            // 2. URL string / URL to verification vendor
            val omVendorUrl = URL(adData.omTag)
            // 3. verification parameters
            val omParam = IAB_TECH_LAB_DALVOVEL_NET
            // (the OM SDK checks vendorKey, omVendorUrl and omParam here)
            val verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                vendorKey, omVendorUrl, omParam
            )

            // 初始化 OM 的各種參數
            val trekPartner = OmViewability.getTrekPartner()
            val omSdkJSScriptContent = OmViewability.getOmServiceContent()
            val verificationScriptResources =
                listOf(verificationScriptResource)

            // (the OM SDK checks trekPartner, omSdkJSScriptContent and verificationScriptResources
            // when the context is created below)
            // customReferenceData is always empty here, so this never throws; it only matters if
            // the field is ever set.
            if (customReferenceData.length > 256) {
                throw IllegalArgumentException("CustomReferenceData is greater than 256 characters")
            }

            // 使用 creativeType 跟 impressionOwner 建立 AdSessionConfiguration
            val creativeType = CreativeType.NATIVE_DISPLAY
            val impressionType = ImpressionType.BEGIN_TO_RENDER
            val impressionOwner = Owner.NATIVE
            val videoEventsOwner = Owner.NONE

            // 是否隔離驗證腳本
            val isolateVerificationScripts = false

            // 初始化 AdSessionConfiguration 及 AdSessionContext
            val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                creativeType,
                impressionType,
                impressionOwner,
                videoEventsOwner,
                isolateVerificationScripts
            )

            // A native context; contentUrl and customReferenceData are passed as their current
            // values, both empty unless assigned.
            adSession = AdSessionContext.createNativeAdSessionContext(
                trekPartner,
                omSdkJSScriptContent,
                verificationScriptResources,
                contentUrl,
                customReferenceData
            ).run {
                // Creating the session before OmViewability.activateOm has run throws, and the
                // outer catch then leaves adSession null.
                if (!Omid.isActive()) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                AdSession.createAdSession(adSessionConfiguration, this)
            }
            // Events must be created before the session starts; the view is registered as the
            // container, then the session is started.
            adSession?.let {
                adEvents = AdEvents.createAdEvents(it)
                // Register advertisement container
                it.registerAdView(registeredView)
                // Start AdSession
                it.start()
            }
        } catch (e: Exception) {
            // Any failure (bad omTag URL, missing partner, inactive SDK) is swallowed; adSession
            // may stay null and later calls do nothing.
            e.toString()
        }
    }

    /**
     * 送出 OM SDK 的曝光事件
     * */
    fun fireImpression() {
        // Does nothing unless initNativeAdSession succeeded and stopAdSession has not been called.
        adSession?.let {
            // AdEvents.impressionOccurred does these steps inside the OM SDK:
            //- 1 檢查 Session 是否完成 (finished: throws "AdSession is finished")
            //- 2 檢查 impressionOwner 是否為 NATIVE (else throws "Impression event is not expected
            //    from the Native AdSession")
            //- 3 檢查 AdSession 是否已開始: a session not yet started is started; 無法成功 start 時略過
            //- 4. 確保僅觸發一次曝光事件 (a second one throws "Impression event can only be sent once")
            //- 5. Emit the impression event (publishImpressionEvent), and mark it as sent
            adEvents?.impressionOccurred()
        }
    }


    /**
     * 移除session代表已經沒辦法在追蹤該廣告的動靜
     * */
    fun stopAdSession() {
        // Ends the session before dropping it; calling again is harmless because adSession is then
        // null.
        adSession?.finish()
        adSession = null
    }
}
