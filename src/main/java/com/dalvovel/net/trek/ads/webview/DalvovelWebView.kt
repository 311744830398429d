package com.dalvovel.net.trek.ads.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvovel.net.extension.reSizeForBannerAdView
import com.dalvovel.net.extension.reSizeForSuprAdView

/**
 * The web view of the Supr and banner ads (the SDK's own class is not in the tree; written from
 * its callers TrekMediaView and TrekBannerView). It loads the ad's widget_url with scripts on and
 * tells its listener when the first page load has finished. The page's click messages
 * (onClicked, onSendUrlClc) are not wired: how this SDK version received them is not known here.
 */
@SuppressLint("SetJavaScriptEnabled")
class DalvovelWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private var dalvovelWebViewListener: IDalvovelWebViewListener? = null
    /**
     * This stays true for the life of the view, so later loads and redirects never reach the
     * listener again.
     */
    private var isPageFirstLoadFinished = false

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // The flag is set before the call, so only the first finished page load is
                // reported.
                if (!isPageFirstLoadFinished) {
                    isPageFirstLoadFinished = true
                    dalvovelWebViewListener?.onPageFirstLoadFinished()
                }
            }
        }
    }

    /**
     * A listener that is set after the first load has finished never gets onPageFirstLoadFinished.
     */
    fun setDalvovelWebViewListener(listener: IDalvovelWebViewListener): DalvovelWebView {
        dalvovelWebViewListener = listener
        return this
    }

    // adSize is DP
    fun reSizeForBannerAd(width: Int, height: Int): DalvovelWebView {
        reSizeForBannerAdView(width, height)
        return this
    }

    // adSize is DP; the height follows the measured width, so it is set after a layout pass.
    fun reSizeForSuprAd(width: Int, height: Int): DalvovelWebView {
        post { reSizeForSuprAdView(measuredWidth, width, height) }
        return this
    }

    fun loadUrlAd(url: String) {
        loadUrl(url)
    }

    /**
     * The ad page records its own impression; how the SDK told the page is not known here, so
     * nothing is sent.
     */
    fun notifyCatRunRecordImpression() {
    }
}
