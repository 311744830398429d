/*
 * Connects a JavaScript page in a WebView to native behaviour. The constructor registers an inner
 * object under a fixed JavaScript name. Once initBridge runs, it creates a sensor loader and
 * subscribes the page's 'send' events to that object. Each event is decoded from JSON and acted on
 * by its action: starting sensors, opening or closing a popup, opening a browser, or notifying the
 * listener. All of this work runs on the main thread through one shared scope, and pause, resume
 * and destroy only reach the sensor loader and popup after those objects exist.
 */
package com.dalvovel.net.trek.ads.webview

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.dalvovel.net.dto.trek.response.CatRunJavascriptInterfaceDto
import com.dalvovel.net.utils.TrekSdkSettingsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

class CatRunInitBridge(
    val context: Context,
    val dalvovelWebViewListener: DalvovelWebView.DalvovelWebViewListener?,
    private val webview: WebView
) {

    companion object {
        /**
         * JavaScript sees the inner bridge object under this name, and the script built in
         * initBridge calls it by the same name.
         */
        private const val CATRUN_INIT_ACTION_BRIDGE = "CatRunInitActionBridge"
        private const val POPUP_WEB_VIEW_DIALOG_FRAGMENT_TAG = "PopupWebViewDialogFragment"
    }

    private val TAG = CatRunInitBridge::class.java.simpleName
    /**
     * With SupervisorJob, one failing launch does not cancel the others, and Main.immediate runs
     * the block at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    var popupWebViewDialogFragment: PopupWebViewDialogFragment? = null
    var sensorsLoader: SensorsLoader? = null
    var isParallax = true

    init {
        // Removing the name before adding it makes a new bridge on the same WebView replace any
        // object bound earlier under that name.
        webview.removeJavascriptInterface(CATRUN_INIT_ACTION_BRIDGE)
        webview.addJavascriptInterface(CatRunActionBridge(), CATRUN_INIT_ACTION_BRIDGE)
    }


    inner class CatRunActionBridge {
        @JavascriptInterface
        fun initActionBridge(message: String) {

            // Methods called from JavaScript run on a WebView background thread, so the work is
            // moved onto the main thread, where WebView and fragment calls must happen. The catch
            // is inside the coroutine, where a message that does not decode throws.
            scope.launch {
                try {
                    val messageDto =
                        TrekSdkSettingsUtils.json.decodeFromString<CatRunJavascriptInterfaceDto>(
                            message
                        )
                    if (messageDto.message.action == CatRunActionType.LOADED.value) {
                        // Only an explicit false turns parallax off. A missing payload, missing
                        // events or an enabled value of null all leave it true.
                        isParallax = messageDto.message.payload?.events?.PARALLAX?.enabled != false

                        // Unlike parallax, a sensor starts only when its enabled value is
                        // explicitly true.
                        val accelerometer =
                            messageDto.message.payload?.events?.ACCELEROMETER?.enabled ?: false
                        val gyroscope =
                            messageDto.message.payload?.events?.GYROSCOPE?.enabled ?: false

                        if (accelerometer) {
                            // Before initBridge has created the loader, these calls do nothing.
                            sensorsLoader?.initAccelerometer()
                        }
                        if (gyroscope) {
                            sensorsLoader?.initGyroscope()
                        }

                        dalvovelWebViewListener?.onPageLoaded()
                    } else if (messageDto.message.action == CatRunActionType.POPUP.value) {
                        showWebViewPage(messageDto.message.payload?.url)
                    } else if (messageDto.message.action == CatRunActionType.CLOSE.value) {
                        // This closes only a popup shown as a dialog fragment, because the
                        // activity route keeps no reference.
                        popupWebViewDialogFragment?.dismissAllowingStateLoss()
                    } else if (messageDto.message.action == CatRunActionType.CLICK.value) {
                        showWebViewPage(messageDto.message.payload?.url)
                    } else if (messageDto.message.action == CatRunActionType.OPEN_EXTERNAL_BROWSER.value) {
                        TrekSdkSettingsUtils.openBrowser(
                            context,
                            messageDto.message.payload?.url ?: ""
                        )
                    } else if (messageDto.message.action == CatRunActionType.UNKNOWN.value) {
                    }

                    // This check applies to every non-empty action, not just CLICK, so any action
                    // that carries a url_clc counts as a click.
                    if (messageDto.message.action.isNotEmpty() &&
                        !messageDto.message.url_clc.isNullOrEmpty()
                    ) {
                        dalvovelWebViewListener?.onClicked()
                    }

                    // This runs for every message that decodes, whatever its action.
                    sendUrlClc(messageDto.message.url_clc)
                } catch (e: Exception) {
                }
            }

        }
    }

    @JavascriptInterface
    fun initBridge() {
        scope.launch {
            sensorsLoader = SensorsLoader(context, webview)

            // The script passes each message the page emits through window.WebViewBridge's 'send'
            // event to initActionBridge on the object registered above.
            val javascript =
                "javascript:window.WebViewBridge.on('send', " +
                        "function(message) { " +
                        "CatRunInitActionBridge.initActionBridge(message);})"
            webview.evaluateJavascript(javascript) { }
        }

    }

    /**
     * Until initBridge has run, both pause and resume do nothing.
     */
    fun pause() {
        sensorsLoader?.unregister()
    }

    fun resume() {
        sensorsLoader?.register()
    }

    /**
     * A null URL and an empty URL are both ignored.
     */
    internal fun sendUrlClc(clcUrl: String?) {
        if (clcUrl != null) {
            if (clcUrl != "") {
                dalvovelWebViewListener?.onSendUrlClc(clcUrl)
            }
        }
    }

    internal fun showWebViewPage(url: String?) {

        if (url != null) {
            if (url != "") {
                // A FragmentActivity shows the popup as a dialog and keeps the fragment so that
                // CLOSE and destroy can dismiss it. Any other context starts an activity with the
                // URL in the "Url" extra.
                val activity = context as? FragmentActivity
                if (activity != null) {
                    popupWebViewDialogFragment = PopupWebViewDialogFragment.newInstance(url).apply {
                        show(
                            activity.supportFragmentManager,
                            POPUP_WEB_VIEW_DIALOG_FRAGMENT_TAG
                        )
                    }
                } else {
                    val popupIntent = Intent()
                    popupIntent.putExtra("Url", url)
                    // Starting an activity from a context that is not an activity requires a new
                    // task.
                    popupIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    popupIntent.setClass(context, PopupWebViewActivity::class.java)
                    context.startActivity(popupIntent)
                }
            }
        }
    }

    fun destroy() {
        sensorsLoader?.destroy()
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        popupWebViewDialogFragment?.dismissAllowingStateLoss()
        popupWebViewDialogFragment = null
    }
}
