package com.dalvovel.net.trek.ads.webview

/**
 * Events of a DalvovelWebView, as TrekMediaView and TrekBannerView handle them.
 */
interface IDalvovelWebViewListener {
    /** The ad page reported a click. */
    fun onClicked()

    /** The ad page sent a click-tracking URL (url_clc) to be requested. */
    fun onSendUrlClc(urlClcString: String)

    /** The ad page finished loading for the first time. */
    fun onPageFirstLoadFinished()
}
