/*
 * Hosts one ad at a time: either a VAST video player or a web view with a placeholder image laid
 * over it, chosen by applySuprAd. Callers configure it with chained setters, and the lifecycle
 * must be set before applySuprAd, because that call registers the view as a lifecycle observer.
 * Lifecycle events, global layout and scroll changes decide whether the player plays or pauses,
 * using a visibility threshold of 50 percent. clear tears down the previous ad before each new one
 * and again on destroy.
 */
package com.dalvovel.net.trek.ads

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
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
import com.dalvovel.net.extension.getVisibilityPercents
import com.dalvovel.net.extension.nativeAdClickAction
import com.dalvovel.net.extension.reSizeForSuprAdView
import com.dalvovel.net.trek.ads.vast.DalvovelPlayerView
import com.dalvovel.net.trek.ads.webview.DalvovelWebView
import com.dalvovel.net.trek.ads.webview.IDalvovelWebViewListener
import com.dalvovel.net.utils.trek_sdk_settings.TrekSdkSettingsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrekMediaView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    LifecycleObserver,
    ViewTreeObserver.OnGlobalLayoutListener,
    ViewTreeObserver.OnScrollChangedListener,
    View.OnAttachStateChangeListener {

    private var dalvovelPlayerView: DalvovelPlayerView? = null
    private var dalvovelWebView: DalvovelWebView? = null
    /**
     * Reused as the out-parameter of getLocalVisibleRect on every resume, layout and scroll
     * callback.
     */
    private val localRect = Rect()
    private var lifeCycle: Lifecycle? = null
    private var trekAdApiModel: TrekAdApiModel? = null
    private var trekAdStatusCallBack: TrekAdStatusCallBack? = null
    /**
     * Placeholder image shown inside the web view until its first page load finishes, then faded
     * out.
     */
    private var backgroundHolder: ImageView? = null

    init {
        initView()
        addOnAttachStateChangeListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Removing the lifecycle observer here means applySuprAd re-adds it after building the new ad,
     * so an emptied view stops reacting to lifecycle events.
     */
    private fun clear() {
        dalvovelPlayerView?.releaseAbandonAudioFocus()
        dalvovelPlayerView?.releasePlayer()
        dalvovelPlayerView = null
        val oldWebView = dalvovelWebView
        oldWebView?.onPause()
        dalvovelWebView = null
        removeAllViews()
        // A web view is destroyed only once it is out of the view hierarchy.
        oldWebView?.destroy()
        lifeCycle?.removeObserver(this)
    }

    private fun initView() {
        if (childCount > 0) removeAllViews()
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The player is created without attributes and attached before it receives its VAST tag.
     */
    private fun setDalvovelPlayerView(vastTag: String) {
        dalvovelPlayerView = DalvovelPlayerView(context, null)
        addView(dalvovelPlayerView)
        dalvovelPlayerView?.setVastTag(vastTag)
    }

    private fun setDalvovelWebView(
        adData: AdData,
        isNeedRegisteredImpression: () -> Unit
    ) {
        dalvovelWebView = DalvovelWebView(context, null).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(dalvovelWebView)
        // Must run after dalvovelWebView is assigned, because the placeholder is added into the
        // web view and shares its layout params.
        setBackgroundHolder(adData)
        dalvovelWebView?.setDalvovelWebViewListener(object : IDalvovelWebViewListener {
            override fun onPageFirstLoadFinished() {
                // Fades the placeholder to alpha 0 over 500 ms, then sets it GONE so it no longer
                // takes up space or receives clicks.
                backgroundHolder?.animate()?.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        backgroundHolder?.visibility = GONE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                })?.alpha(0f)?.duration = 500
            }

            override fun onClicked() {
                trekAdStatusCallBack?.onAdClicked(adData)
            }

            // Forwards the click URL string to the API model; nothing happens if no model was set.
            override fun onSendUrlClc(urlClcString: String) {
                trekAdApiModel?.getUrlClcEvent(urlClcString)
            }
        })?.reSizeForSuprAd(
            adData.suprAdSrc.width,
            adData.suprAdSrc.height
        )?.loadUrlAd(adData.suprAdSrc.widget_url)
        // Dispatchers.Main dispatches the callback to a later main-thread turn, so it does not run
        // inline during setup.
        CoroutineScope(Dispatchers.Main).launch {
            isNeedRegisteredImpression()
        }
    }

    private fun setBackgroundHolder(adData: AdData) {
        backgroundHolder = ImageView(context)
        backgroundHolder?.apply {
            // The bitmap is looked up in a cache keyed by bg_placeholder; a missing key yields
            // null and leaves the image empty.
            setImageBitmap(TrekSdkSettingsUtils.backgroundHolderCache[adData.suprAdSrc.bg_placeholder])
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            // One params object is shared by the web view and the image, replacing the web view
            // params set when it was created.
            dalvovelWebView?.layoutParams = params
            this.layoutParams = params
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Posted so that this container's measuredWidth is read later; at this point it may
            // still be 0.
            post {
                this.reSizeForSuprAdView(
                    this@TrekMediaView.measuredWidth,
                    adData.suprAdSrc.width,
                    adData.suprAdSrc.height
                )
            }
            dalvovelWebView?.addView(this)
            // Placeholder clicks go through nativeAdClickAction with the model and callback
            // current at click time.
            setOnClickListener { view ->
                view.nativeAdClickAction(trekAdApiModel, trekAdStatusCallBack, adData)
            }
        }
    }

    /**
     * Returns this for chaining, as do the next two setters.
     */
    fun setAutoLifeCycle(lifeCycle: Lifecycle): TrekMediaView {
        this.apply {
            this.lifeCycle = lifeCycle
            return this
        }
    }

    fun setTrekAdApiModel(trekAdApiModel: TrekAdApiModel): TrekMediaView {
        this.apply {
            this.trekAdApiModel = trekAdApiModel
            return this
        }
    }

    fun setTrekAdStatusListener(trekAdStatusCallBack: TrekAdStatusCallBack?): TrekMediaView {
        this.apply {
            this.trekAdStatusCallBack = trekAdStatusCallBack
            return this
        }
    }

    /**
     * A non-empty vastTag selects the player; a null or "" tag selects the web view.
     * isNeedRegisteredImpression is invoked only on the web view path.
     */
    fun applySuprAd(adData: AdData, isNeedRegisteredImpression: () -> Unit) {
        clear()
        if (adData.suprAdSrc.vastTag.isNullOrEmpty()) {
            setDalvovelWebView(adData, isNeedRegisteredImpression)
        } else {
            setDalvovelPlayerView(adData.suprAdSrc.vastTag!!)
        }
        lifeCycle?.addObserver(this)
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_DESTROY
    )
    /**
     * Runs on ON_DESTROY and also drops the view-tree and attach listeners that init and
     * onViewAttachedToWindow added.
     */
    fun destroy() {
        clear()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        removeOnAttachStateChangeListener(this)
        viewTreeObserver.removeOnScrollChangedListener(this)
        lifeCycle?.removeObserver(this)
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_PAUSE
    )
    fun pause() {
        dalvovelPlayerView?.pause()
        dalvovelWebView?.onPause()
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_RESUME
    )
    fun resume() {
        dalvovelWebView?.onResume()
        // The player plays only if part of the view is visible and at least 50 percent is showing.
        // At 30 percent, pause() runs, which pauses the web view again right after it was resumed.
        if (getLocalVisibleRect(localRect) && getVisibilityPercents() >= 50) {
            dalvovelPlayerView?.play()
        } else {
            pause()
        }
    }

    override fun onGlobalLayout() {
        // Unlike resume, this only starts playback and never pauses.
        if (getLocalVisibleRect(localRect)) {
            if (getVisibilityPercents() >= 50) {
                dalvovelPlayerView?.play()
            }
            dalvovelWebView?.onResume()
        }
    }

    /**
     * Every scroll reruns the full visibility check in resume.
     */
    override fun onScrollChanged() {
        resume()
    }

    /**
     * The scroll listener exists only while the view is attached to a window.
     */
    override fun onViewAttachedToWindow(view: View) {
        viewTreeObserver.addOnScrollChangedListener(this)
    }

    override fun onViewDetachedFromWindow(view: View) {
        viewTreeObserver.removeOnScrollChangedListener(this)
    }

    /**
     * Does nothing when the current ad is a video ad, because dalvovelWebView is then null.
     */
    fun notifyCatRunRecordImpression() {
        dalvovelWebView?.notifyCatRunRecordImpression()
    }
}
