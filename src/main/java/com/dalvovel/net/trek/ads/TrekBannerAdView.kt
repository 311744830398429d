/*
 * Shows one server-supplied native ad at a time inside a ConstraintLayout and can swap in a new
 * one on a timer. loadAd builds an AdBo and hands it to a TrekAdController, whose results come
 * back through onTrekAdListener. Each returned ad is paired with a fresh TrekMediaView and queued,
 * and setView moves the oldest pair on screen, starts its ViewStateTracker and arms the refresh
 * timer. The queue is shared by fetching and display: with preload on, two ads are requested and
 * the spare is shown by the next loadAd without a request. Window attach/detach and the hosting
 * activity's lifecycle drive pause, resume and destroy.
 */
package com.dalvovel.net.trek.ads

import af.e0_2

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.j_2
import androidx.lifecycle.m_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.o_2

import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.request.Payload
import com.dalvovel.net.dto.trek.response.TrekNativeAd
import com.dalvovel.net.extension.addObserverExt
import com.dalvovel.net.extension.removeObserverExt
import com.dalvovel.net.model.repository.trek.TrekRepository
import com.dalvovel.net.network.Resource
import com.dalvovel.net.network.RetrofitBuilder
import com.dalvovel.net.service.trek.TrekService
import com.dalvovel.net.trek.ads.controller.trek.TrekAdController
import com.dalvovel.net.trek.sealed.RefreshTime
import com.dalvovel.net.utils.DeviceUtils
import com.dalvovel.net.utils.TrekAdViewUtils
import com.dalvovel.net.utils.TrekSdkSettingsUtils
import com.dalvovel.net.utils.UserInfoUtils
import com.dalvovel.net.utils.ViewStateTracker
import com.google.android.gms.internal.ads.kw1
import com.google.android.gms.internal.ads.py

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.internal.n_2

import lf.t_2

class TrekBannerAdView: ConstraintLayout, m_2, View.OnAttachStateChangeListener {

    private var TAG = "TrekBannerAdView"

    /**
     * Read by getAdBo when each request is built, so setPlaceUid must be called before loadAd to
     * affect that request.
     */
    private var placeUid: String = ""

    /**
     * Copied onto each ad in createView when the ad arrives, so ads already queued keep the
     * listener that was set at that moment.
     */
    private var trekAdListener: TrekAdListener? = null

    private lateinit var trekAdController: TrekAdController

    /**
     * The ad now on screen; setView and destroy release it before it is replaced, and it becomes
     * null when setView finds the queue empty.
     */
    private var currentTrekNativeAd: TrekNativeAd? = null

    private var viewStateTracker: ViewStateTracker? = null

    /**
     * Null when the context is not a FragmentActivity; then only window attach/detach drive pause
     * and resume, and destroy is never called automatically.
     */
    private var lifeCycle: j_2? = null

    /**
     * When true, loadAd asks the controller for two ads instead of one, leaving one queued for the
     * next load.
     */
    var preload: Boolean = false

    /**
     * Checked in launchRefreshTimer each time a timer would start, so turning it off stops
     * refreshing from the next setView or resume on.
     */
    var autoRefresh: Boolean = false

    /**
     * Kept so the refresh timer and resume can repeat the last request; null until loadAd runs,
     * which keeps the timer off.
     */
    private var trekAdRequest: TrekAdRequest? = null

    /**
     * First-in first-out store of ads and their views that have arrived but are not yet shown;
     * createView adds to it and setView takes from it.
     */
    private lateinit var concurrentLinkedQueue: ConcurrentLinkedQueue<Pair<TrekNativeAd, TrekMediaView>>

    /**
     * Every constructor sets this to the 15000 ms value; the timer waits refreshTime.ms before
     * reloading.
     */
    lateinit var refreshTime: RefreshTime

    /**
     * Non-null only while a refresh wait is pending; cancelTimer clears it.
     */
    private var timerScope: e0_2? = null

    /**
     * Builds two TrekService instances that differ only in the OkHttp client from RetrofitBuilder
     * given to the first, and wraps both in one TrekRepository for the controller.
     */
    constructor(context: Context): super(context) {
        // service with the logging OkHttp client
        val trekServiceBuilder = kw1.c("https://ads.example")
        trekServiceBuilder.d(RetrofitBuilder.createOkHttpClient(RetrofitBuilder.getLoggingInterceptor()))
        trekServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val trekService: TrekService = trekServiceBuilder.c().b(TrekService::class.java)
        // service with the default client
        val plainServiceBuilder = kw1.c("https://ads.example")
        plainServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val plainService: TrekService = plainServiceBuilder.c().b(TrekService::class.java)
        trekAdController = TrekAdController(TrekRepository(trekService, plainService))
        refreshTime = RefreshTime.REFRESH_TIME_15000_MS
        // The safe cast yields null for any context that is not a FragmentActivity, such as the
        // application context.
        lifeCycle = (context as? FragmentActivity)?.lifecycle
        concurrentLinkedQueue = ConcurrentLinkedQueue()
    }


    /**
     * Same setup as the one-argument constructor, plus XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // service with the logging OkHttp client
        val trekServiceBuilder = kw1.c("https://ads.example")
        trekServiceBuilder.d(RetrofitBuilder.createOkHttpClient(RetrofitBuilder.getLoggingInterceptor()))
        trekServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val trekService: TrekService = trekServiceBuilder.c().b(TrekService::class.java)
        // service with the default client
        val plainServiceBuilder = kw1.c("https://ads.example")
        plainServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val plainService: TrekService = plainServiceBuilder.c().b(TrekService::class.java)
        trekAdController = TrekAdController(TrekRepository(trekService, plainService))
        refreshTime = RefreshTime.REFRESH_TIME_15000_MS
        lifeCycle = (context as? FragmentActivity)?.lifecycle
        concurrentLinkedQueue = ConcurrentLinkedQueue()
    }

    /**
     * Same setup as the one-argument constructor, plus a default style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // service with the logging OkHttp client
        val trekServiceBuilder = kw1.c("https://ads.example")
        trekServiceBuilder.d(RetrofitBuilder.createOkHttpClient(RetrofitBuilder.getLoggingInterceptor()))
        trekServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val trekService: TrekService = trekServiceBuilder.c().b(TrekService::class.java)
        // service with the default client
        val plainServiceBuilder = kw1.c("https://ads.example")
        plainServiceBuilder.a(py.c(TrekSdkSettingsUtils.getJson(), t_2.a_2.a("application/json")))
        val plainService: TrekService = plainServiceBuilder.c().b(TrekService::class.java)
        trekAdController = TrekAdController(TrekRepository(trekService, plainService))
        refreshTime = RefreshTime.REFRESH_TIME_15000_MS
        lifeCycle = (context as? FragmentActivity)?.lifecycle
        concurrentLinkedQueue = ConcurrentLinkedQueue()
    }

    fun setAdListener(trekAdListener: TrekAdListener?) {
        this.trekAdListener = trekAdListener
    }

   /**
    * Receives controller results; successes go through createView then setView, and failures go to
    * the public listener.
    */
   private val onTrekAdListener = object : TrekAdController.OnTrekAdListener {
        override fun onTrekAd(state: Resource<TrekNativeAd>) {
            when (state) {
                is Resource.Success -> {
                    val trekNativeAd: TrekNativeAd? = state.data
                    // A success without data is dropped silently, so nothing is shown and no
                    // callback fires.
                    trekNativeAd ?: return
                    createView(trekNativeAd)
                    setView()
                }
                is Resource.Error -> {
                    val errorMessage: String? = state.errorMessage
                    // An error without a message is dropped silently; any other state falls to the
                    // empty branch.
                    errorMessage ?: return
                    trekAdListener?.onAdFailedToLoad(errorMessage)
                }
                else -> {

                }
            }
        }

        // Handles the batch from postAds; an empty batch is ignored.
        override fun onTrekAds(state: List<Resource<TrekNativeAd>>) {

            if (state.isEmpty()) {

                return

            }

            // Successes win over errors: for Success(a) and Error("x"), a is queued and shown and
            // "x" is never reported.
            val trekNativeAds: List<TrekNativeAd> = state.mapNotNull { it.data }

            val errorMsgs: List<String> = state.mapNotNull { it.errorMessage }

            when {

                trekNativeAds.isNotEmpty() -> {

                    trekNativeAds.forEach {

                        createView(it)

                    }

                    // Only the first queued ad goes on screen; with two successes the second waits
                    // in the queue for the next loadAd.
                    setView()

                }

                errorMsgs.isNotEmpty() -> {

                    // Only the first message is passed on when no ad at all came back.
                    trekAdListener?.onAdFailedToLoad(errorMsgs[0])
                }

            }

        }
    }

    private fun createView(trekNativeAd: TrekNativeAd) {

        // Gives the ad the listener and controller so it can report its own events later, after it
        // leaves this view's hands.
        trekNativeAd.trekAdListener = trekAdListener

        trekNativeAd.trekAdController = trekAdController

        // A new view per ad, created up front so a queued ad can be shown at once without building
        // anything.
        val trekMediaView = TrekMediaView(context, null)

        trekMediaView.id = generateViewId()

        concurrentLinkedQueue.offer(Pair(trekNativeAd, trekMediaView))

    }

    /**
     * Replaces whatever is shown with the next queued ad; the old ad, its tracker and all child
     * views are removed even when the queue turns out to be empty.
     */
    private fun setView() {

        currentTrekNativeAd?.let {

            TrekAdViewUtils.INSTANCE.destroyAd(it)

            viewStateTracker?.destroy()

            viewStateTracker = null

        }

        removeAllViews()

        // Null on an empty queue, which leaves the layout blank and does not start a refresh
        // timer.
        val pair: Pair<TrekNativeAd, TrekMediaView>? = concurrentLinkedQueue.poll()

        val trekNativeAd: TrekNativeAd? = pair?.first

        currentTrekNativeAd = trekNativeAd

        val trekMediaView: TrekMediaView? = pair?.second

        if (trekNativeAd != null && trekMediaView != null) {

            val trekMediaViewParams = ConstraintLayout.a_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            // 0 constrains the edge to the parent
            trekMediaViewParams.apply {

                l = 0

                v = 0

                t = 0

                i = 0

            }

            addView(trekMediaView, trekMediaViewParams)

            // Tracking starts only after the view is added, since the tracker is given this layout
            // and the view.
            startViewTracker(trekNativeAd, trekMediaView)

            // Listener is told only after the view is on screen and tracked.
            trekAdListener?.onAdLoaded(trekNativeAd)

            // Each displayed ad restarts the countdown, so with the 15000 ms default the next load
            // runs 15 s after this ad appears.
            launchRefreshTimer(trekAdRequest)

        }

    }

    /**
     * Launch view state tracker
     *
     * @param trekNativeAd A native ad
     * @see TrekNativeAd
     * @param trekMediaView view onscreen
     * @see TrekMediaView
     */
    private fun startViewTracker(trekNativeAd: TrekNativeAd, trekMediaView: TrekMediaView) {

        // launch view state tracker
        val viewStateTracker: ViewStateTracker = TrekAdViewUtils.INSTANCE.createViewStateTracker(trekNativeAd)

        // Register the child views as friendly obstructions
        viewStateTracker.apply {

            // Runs after setView has cleared the layout and added the media view, so these are the
            // children present at that moment.
            for (i in 0 until childCount) {

                val childView = getChildAt(i)

                addFriendlyObstruction(childView)

            }

            launchViewStateTracker(this@TrekBannerAdView, trekMediaView)

        }

        // Stored so pause, resume, setView and destroy can reach the tracker of the ad on screen.
        this.viewStateTracker = viewStateTracker

    }

    /**
     * Call this method with using TrekBannerAdView
     * TrekBannerAdView will auto destoryed when lifecycle event ON_DESTROY
     *
     * @see destroy
     *
     */
    fun destroy() {

        // Cancelling first stops a pending refresh from loading a new ad into a destroyed view.
        cancelTimer()

        currentTrekNativeAd?.let {

            TrekAdViewUtils.INSTANCE.destroyAd(it)

            viewStateTracker?.destroy()

            viewStateTracker = null

        }

        // Queued views that were never shown are destroyed here, since setView never reaches them.
        concurrentLinkedQueue.forEach {

            it.second.destroy()

        }

        concurrentLinkedQueue.clear()

        // Unregistering both listeners stops later lifecycle or attach events from resuming a
        // destroyed view; a later loadAd registers them again.
        lifeCycle?.removeObserverExt(this)

        removeOnAttachStateChangeListener(this)

    }

    /**
     * Load Ad
     *
     * @param trekAdRequest A trekAdRequest object
     * @throws IllegalArgumentException if [TrekSdkSettingsUtils.getClientId] is empty .
     * @see TrekAdRequest
     */
    fun loadAd(trekAdRequest: TrekAdRequest) {

        require(TrekSdkSettingsUtils.getClientId().isNotEmpty()) {
            "The Trek SDK was initialized incorrectly."
        }

        addOnAttachStateChangeListener(this)

        lifeCycle?.addObserverExt(this)

        this.trekAdRequest = trekAdRequest

        // A preloaded ad is shown straight away with no request, so with preload on every second
        // refresh uses the queue.
        if (concurrentLinkedQueue.isNotEmpty()) {

            setView()

        } else {

            // The listener is set only when a request is made; it must be in place before postAds
            // or postAd returns results.
            trekAdController.setOnTrekAdListener(onTrekAdListener)

            if (preload) {

                trekAdController.postAds(getAdBo(trekAdRequest), 2)

            } else {

                trekAdController.postAd(getAdBo(trekAdRequest))

            }

        }

    }

    /**
     * Reads placeUid and the device and user details at call time, so each refresh sends current
     * values.
     */
    private fun getAdBo(request: TrekAdRequest): AdBo {

        return AdBo(

            device = DeviceUtils.getDevice(),

            userInfo = UserInfoUtils.getUserInfo(),

            sdkVersion = "android_5.1.0-rc2",

            sdkVersionCode = "25".toInt(),

            mediationVersion = request.mediationVersion,

            mediationVersionCode = request.mediationVersionCode,

            placeUid = placeUid,

            payload = Payload(

                cat = request.category,

                url = request.contentUrl,

                title = request.contentTitle,

                meta = request.meta

            )

        )

    }

    private fun launchRefreshTimer(trekAdRequest: TrekAdRequest?) {

        // No request yet means nothing to repeat, so any timer is left as it is.
        trekAdRequest ?: return

        // Any earlier wait is cancelled first so at most one refresh is ever pending.
        cancelTimer()

        if (!autoRefresh) {

            return

        }

        val scope: e0_2 = n0_2.d(n_2.a + m8.a_2.b())

        // wait for the refresh interval, then load the next ad
        af.f_2.a(scope) {

            m8.a_2.h(refreshTime.ms)

            // Calling loadAd shows a queued ad if present, otherwise requests a new one, whose
            // arrival re-arms this timer through setView.
            loadAd(trekAdRequest)

        }

        // Stored so cancelTimer, pause and destroy can stop this wait.
        timerScope = scope

    }

    private fun cancelTimer() {

        // Clearing the field afterwards makes a second call do nothing.
        timerScope?.let { n0_2.f(it) }

        timerScope = null

    }

    /**
     * Takes effect on the next request built by getAdBo.
     */
    fun setPlaceUid(placeUid: String) {

        this.placeUid = placeUid

    }

    /**
     * Attach and detach mirror the activity's resume and pause, so an off-screen view neither
     * tracks nor refreshes.
     */
    override fun onViewAttachedToWindow(v: View) {

        resume()

    }

    override fun onViewDetachedFromWindow(v: View) {

        pause()

    }

    /**
     * Registered by loadAd on the activity's lifecycle; ON_DESTROY tears everything down,
     * including this registration.
     */
    override fun onStateChanged(source: o_2, event: j_2.b_2) {

        when (event) {

            j_2.b_2.ON_RESUME -> {

                resume()

            }

            j_2.b_2.ON_PAUSE -> {

                pause()

            }

            j_2.b_2.ON_DESTROY -> {

                destroy()

            }

            else -> {

            }

        }

    }

    /**
     * Pausing cancels the pending refresh outright, so no countdown time is kept.
     */
    fun pause() {

        viewStateTracker?.pause()

        cancelTimer()

    }

    fun resume() {

        viewStateTracker?.resume()

        // Restarts a full refreshTime wait rather than the time that was left; before any loadAd
        // this does nothing since the request is null.
        launchRefreshTimer(trekAdRequest)

    }

}
