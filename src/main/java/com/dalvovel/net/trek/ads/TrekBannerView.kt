/*
 * Shows one banner ad inside a LinearLayout by hosting a DalvovelWebView, with a cached
 * placeholder image laid over it until the ad page first finishes loading. Callers chain the
 * setters, then call applyBannerAd, which tears down any previous web view before building the new
 * one. setAutoLifeCycle must come before applyBannerAd, since the lifecycle observer is only
 * registered there and only when a Lifecycle is set. After that, ON_RESUME, ON_PAUSE and
 * ON_DESTROY drive the web view, and every global layout pass also resumes it.
 */
package com.dalvovel.net.trek.ads

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalvovel.net.api_model.mftc.TrekAdApiModel
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.extension.nativeAdClickAction
import com.dalvovel.net.extension.reSizeForBannerAdView
import com.dalvovel.net.trek.ads.webview.DalvovelWebView
import com.dalvovel.net.trek.ads.webview.IDalvovelWebViewListener
import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrekBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {
    private var backgroundHolder: ImageView? = null
    private var dalvovelWebView: DalvovelWebView? = null

    /**
     * Registering as a global layout listener here means onGlobalLayout fires for the whole life
     * of the view until destroy removes it.
     */
    init {
        initView()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private var trekAdApiModel: TrekAdApiModel? = null
    /**
     * Returns this so setup calls can be chained.
     */
    fun setTrekAdApiModel(trekAdApiModel: TrekAdApiModel): TrekBannerView {
        this.trekAdApiModel = trekAdApiModel
        return this
    }

    private var trekAdStatusCallBack: TrekAdStatusCallBack? = null
    fun setTrekAdStatusListener(trekAdStatusCallBack: TrekAdStatusCallBack?): TrekBannerView {
        this.trekAdStatusCallBack = trekAdStatusCallBack
        return this
    }

    /**
     * Pauses and detaches the old web view before destroying it, so destroy runs on a view no
     * longer in the hierarchy; also drops the lifecycle observer so a later applyBannerAd
     * registers it again.
     */
    private fun clear() {
        val oldWebView = dalvovelWebView
        oldWebView?.onPause()
        dalvovelWebView = null
        this@TrekBannerView.removeAllViews()
        oldWebView?.destroy()
        lifeCycle?.removeObserver(this)
    }

    private fun initView() {
        if (childCount > 0) {
            this@TrekBannerView.removeAllViews()
        }
        this@TrekBannerView.orientation = VERTICAL
        this@TrekBannerView.gravity = Gravity.CENTER
        this@TrekBannerView.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The web view must be added and assigned before setBackgroundHolder, because the placeholder
     * is added into dalvovelWebView and shares its layout params.
     */
    private fun setDalvovelWebView(adData: AdData, isNeedRegisteredImpression: () -> kotlin.Unit) {
        dalvovelWebView = DalvovelWebView(context, null)
        dalvovelWebView?.let {
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            it.layoutParams = layoutParams
            this@TrekBannerView.addView(it)
            setBackgroundHolder(adData)

            dalvovelWebView?.setDalvovelWebViewListener(object : IDalvovelWebViewListener {
                override fun onClicked() {
                    trekAdStatusCallBack?.onAdClicked(adData)
                }

                override fun onSendUrlClc(urlClcString: String) {
                    trekAdApiModel?.getUrlClcEvent(urlClcString)
                }

                override fun onPageFirstLoadFinished() {
                    // Fade out the placeholder once the ad page has loaded
                    backgroundHolder?.animate()?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            backgroundHolder?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })?.alpha(0.0f)?.duration = 500
                }
            })?.reSizeForBannerAd(width = adData.suprAdSrc.width, height = adData.suprAdSrc.height)
                ?.loadUrlAd(url = adData.suprAdSrc.widget_url)

            // Launching on the main dispatcher runs the impression callback after this setup
            // returns, in a scope that clear and destroy do not cancel.
            CoroutineScope(Dispatchers.Main).launch {
                isNeedRegisteredImpression()
            }
        }
    }

    /**
     * Builds the placeholder and makes it clickable, so a tap before the page loads still reaches
     * nativeAdClickAction.
     */
    private fun setBackgroundHolder(adData: AdData) {
        backgroundHolder = ImageView(context)
        backgroundHolder?.let { imageView ->
            imageView.setImageBitmap(
                TrekSdkSettingsUtils.backgroundHolderCache[adData.suprAdSrc.bg_placeholder]
            )
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // One LayoutParams instance is assigned to both the web view and the placeholder.
            dalvovelWebView?.layoutParams = layoutParams
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Resizing is posted, so it runs later from the view's message queue rather than
            // inside this setup call.
            imageView.post(object : Runnable {
                override fun run() {
                    imageView.reSizeForBannerAdView(
                        adData.suprAdSrc.width, adData.suprAdSrc.height
                    )
                }
            })
            dalvovelWebView?.addView(imageView)
            imageView.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View) {
                    view.nativeAdClickAction(
                        trekAdApiModel, trekAdStatusCallBack, adData
                    )
                }
            })
        }
    }

    /**
     * Runs on every layout pass of the tree, resuming the current web view, if any.
     */
    override fun onGlobalLayout() {
        dalvovelWebView?.onResume()
    }

    /**
     * Replaces any earlier ad; calling it twice leaves only the second web view.
     */
    fun applyBannerAd(adData: AdData, isNeedRegisteredImpression: () -> kotlin.Unit) {
        clear()
        setDalvovelWebView(adData, isNeedRegisteredImpression)
        lifeCycle?.addObserver(this)
    }

    /**
     * Does nothing when no ad has been applied.
     */
    fun notifyCatRunRecordImpression() {
        this@TrekBannerView.dalvovelWebView?.notifyCatRunRecordImpression()
    }

    private var lifeCycle: Lifecycle? = null
    fun setAutoLifeCycle(lifeCycle: Lifecycle): TrekBannerView {
        this.lifeCycle = lifeCycle
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        clear()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        lifeCycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        dalvovelWebView?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        dalvovelWebView?.onPause()
    }
}
