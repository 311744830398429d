/*
 * Shows a Trek native ad and follows its on-screen state through a view state tracker. Attaching
 * an ad first tears down any previous ad and tracker. It then builds a new tracker for the ad,
 * registers the given obstruction views, and launches it against this view and the current media
 * view. Pause, resume and destroy are passed on to whichever tracker is live.
 */
package com.dalvovel.net.trek.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dalvovel.net.dto.trek.response.TrekNativeAd
import com.dalvovel.net.trek.ads.base.TrekBaseView
import com.dalvovel.net.utils.TrekAdViewUtils
import com.dalvovel.net.utils.ViewStateTracker

/**
 * Container view that displays a Trek native ad and tracks its view state.
 *
 * Set a [TrekMediaView] with [setTrekMediaView], then attach a [TrekNativeAd] with [setNativeAd].
 */
class TrekNativeAdView : TrekBaseView {
    private var TAG: String = TrekNativeAdView::class.java.simpleName
    private var trekNativeAd: TrekNativeAd? = null
    private var viewStateTracker: ViewStateTracker? = null
    private var trekMediaView: TrekMediaView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun destroy() {
        // With no ad attached there is no tracker either, because one is only created in
        // setNativeAd after the ad is stored, so returning here skips nothing.
        trekNativeAd?:return
        TrekAdViewUtils.INSTANCE.destroyAd(trekNativeAd!!)
        viewStateTracker?.destroy()
        viewStateTracker = null
    }

    fun setNativeAd(trekNativeAd: TrekNativeAd, friendlyObstructionViews: List<View> = listOf()) {
        // Releases the previous ad and its tracker first, so only one tracker follows this view at
        // a time.
        this.destroy()
        this.trekNativeAd = trekNativeAd
        val tracker = TrekAdViewUtils.INSTANCE.createViewStateTracker(trekNativeAd)
        // Obstructions must be registered before launch; the empty default registers none.
        friendlyObstructionViews.forEach {
            tracker.addFriendlyObstruction(it)
        }
        // The media view is read only at this point, so calling setTrekMediaView later does not
        // reach the running tracker.
        tracker.launchViewStateTracker(this, trekMediaView)
        viewStateTracker = tracker
    }

    /**
     * These do nothing until an ad has been set, and again after destroy.
     */
    fun pause() {
        viewStateTracker?.pause()
    }
    fun resume() {
        viewStateTracker?.resume()
    }

    fun setTrekMediaView(trekMediaView: TrekMediaView?){
        this.trekMediaView = trekMediaView
    }
}
