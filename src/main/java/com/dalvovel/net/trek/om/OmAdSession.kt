package com.dalvovel.net.trek.om

import android.view.View

import com.dalvovel.net.dto.mftc.response.AdData

import java.net.URL

import o.f.a.a.a.d.a
import o.f.a.a.a.d.b
import o.f.a.a.a.d.c
import o.f.a.a.a.d.d
import o.f.a.a.a.d.e
import o.f.a.a.a.d.g
import o.f.a.a.a.d.h
import o.f.a.a.a.d.j
import o.f.a.a.a.d.k
import o.f.a.a.a.e.f

class OmAdSession {

    private var adSession: b? = null
    private var adEvents: a? = null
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
            o.e.b.d.a.d(vendorKey, "VendorKey is null or empty")
            o.e.b.d.a.c(omVendorUrl, "ResourceURL is null")
            o.e.b.d.a.d(omParam, "VerificationParameters is null or empty")
            val verificationScriptResource = j(vendorKey, omVendorUrl, omParam)

            // 初始化 OM 的各種參數
            val trekPartner = OmViewability.getTrekPartner()
            val omSdkJSScriptContent = OmViewability.getOmServiceContent()
            val verificationScriptResources =
                listOf(verificationScriptResource)

            o.e.b.d.a.c(trekPartner, "Partner is null")
            o.e.b.d.a.c(omSdkJSScriptContent, "OM SDK JS script content is null")
            o.e.b.d.a.c(verificationScriptResources, "VerificationScriptResources is null")
            // customReferenceData is always empty here, so this never throws; it only matters if
            // the field is ever set.
            if (customReferenceData.length > 256) {
                throw IllegalArgumentException("CustomReferenceData is greater than 256 characters")
            }

            // 使用 creativeType 跟 impressionOwner 建立 AdSessionConfiguration
            val creativeType = o.f.a.a.a.d.f.NATIVE_DISPLAY
            val impressionType = g.BEGIN_TO_RENDER
            val impressionOwner = h.NATIVE
            val videoEventsOwner = h.NONE

            // 是否隔離驗證腳本
            val isolateVerificationScripts = false

            // 初始化 AdSessionConfiguration 及 AdSessionContext
            val adSessionConfiguration = c.a(
                creativeType,
                impressionType,
                impressionOwner,
                videoEventsOwner,
                isolateVerificationScripts
            )

            // The null second argument and e.NATIVE build a native context; contentUrl and
            // customReferenceData are passed as their current values, both empty unless assigned.
            adSession = d(
                trekPartner,
                null,
                omSdkJSScriptContent,
                verificationScriptResources,
                contentUrl,
                customReferenceData,
                e.NATIVE
            ).run {
                // Creating the session before OmViewability.activateOm has run throws, and the
                // outer catch then leaves adSession null.
                if (!o.f.a.a.a.a.a_4.a) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                o.e.b.d.a.c(adSessionConfiguration, "AdSessionConfiguration is null")
                o.e.b.d.a.c(this, "AdSessionContext is null")
                k(adSessionConfiguration, this)
            }
            // Events must be created before the session starts; the view is registered as the
            // container, then the session is started.
            adSession?.let {
                adEvents = a.a(it)
                // Register advertisement container
                it.b(registeredView)
                // Start AdSession
                it.c()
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
            adEvents?.apply {
                val mAdSessionInternal = a_4
                //- 1 檢查 Session 是否完成
                if (mAdSessionInternal.g_3) {
                    throw IllegalStateException("AdSession is finished")
                }

                //- 2 檢查 impressionOwner 是否為 NATIVE
                val adSessionConfiguration: c = mAdSessionInternal.b_4
                val isNativeOwner = (h.NATIVE == adSessionConfiguration.a_4)
                if (!isNativeOwner) {
                    throw IllegalStateException(
                        "Impression event is not expected from the Native AdSession"
                    )
                }

                //- 3 檢查 AdSession 是否已開始
                // 3a. The AdSession has not been started
                if (!mAdSessionInternal.e()) {
                    try {
                        // 3b. Start the AdSession
                        mAdSessionInternal.c()
                    } catch (ignored: Exception) {
                    }
                }

                // 3c. 無法成功 start 時略過

                // 3d. Ad session 已 ready afterwards
                //- 呼叫 publishImpressionEvent 觸發曝光事件
                if (mAdSessionInternal.e()) {
                    val readySession = mAdSessionInternal

                    //- 4. 確保僅觸發一次曝光事件
                    if (readySession.i) {
                        throw IllegalStateException("Impression event can only be sent once")
                    }
                    //- 5. Emit the impression event
                    f.a.a(readySession.e_3.f(), "publishImpressionEvent")
                    //- 6. Ensure that the impression event is sent only once
                    readySession.i = true //- 設為 "已觸發"標記
                }
            }
        }
    }


    /**
     * 移除session代表已經沒辦法在追蹤該廣告的動靜
     * */
    fun stopAdSession() {
        // Ends the session before dropping it; calling again is harmless because adSession is then
        // null.
        adSession?.a()
        adSession = null
    }
}
