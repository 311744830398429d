package com.dalvovel.net.trek.ads

import android.view.View
import com.dalvovel.net.dto.mftc.response.AdData

/**
 * Receives load, error, impression and click events for ads requested through TrekAd.
 */
interface TrekAdStatusCallBack {
    /**
     * 成功回傳廣告資訊
     * @param adData : 廣告內容
     */
    fun onAdLoaded(adData: AdData)

    /**
     * 廣告錯誤回調
     * @param message : 回傳錯誤訊息
     */
    fun onAdError(message: String?)

    /**
     * 廣告曝光回調
     */
    fun onAdImpression(view: View?)

    /**
     * 廣告點擊回調
     */
    fun onAdClicked(adData: AdData)
}
