/*
 * A WebView that sets its settings once at construction and turns drags into swipe callbacks.
 * ACTION_DOWN records the start point and stops the grandparent from intercepting touches. Each
 * ACTION_MOVE compares the current point with that start, reports vertical swipes to TouchListener
 * and a long rightward drag to LeaveListener, and lets the grandparent intercept horizontal drags
 * again. Every event is still passed on to WebView's own handling.
 */
package com.nornevo.pnn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.ads.isWebReadingAccelerator
import kotlinx.coroutines.runBlocking

class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * The down fields hold the start point from ACTION_DOWN, and the move fields hold the latest
     * ACTION_MOVE point.
     */
    private var downX = 0f
    private var moveX = 0f
    private var downY = 0f
    private var moveY = 0f
    private var leaveListener: LeaveListener? = null
    private var touchListener: TouchListener? = null

    init {
        val webSettings = this.settings

        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        context.cacheDir?.absolutePath?.let { webSettings.setAppCachePath(it) }
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.databaseEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"

        // runBlocking holds the constructing thread until the suspend check returns. When it
        // returns true, rendering uses a software layer.
        if (runBlocking { isWebReadingAccelerator() }) {
            this@CustomWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        webSettings.mixedContentMode = webSettings.mixedContentMode
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            // Vertical tests come first, so a drag of 120 up and 200 right reports only onSwipeUp.
            // A drag of 100 right and 20 down matches no branch, so interception stays as set on
            // ACTION_DOWN.
            MotionEvent.ACTION_MOVE -> {
                moveX = event.x
                moveY = event.y
                // Fires on every move event past the 100 threshold, not once per gesture.
                if ((downY - moveY) > 100) {    // upward
                    touchListener?.onSwipeUp()
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                } else if ((moveY - downY) > 100) { // downward
                    touchListener?.onSwipeDown()
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                } else if ((downX - moveX) > 50) {  // leftward
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                } else if ((moveX - downX) > 150) { // rightward
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                    leaveListener?.onLeave()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                parent.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Only one listener of each kind is held, and a later call replaces the earlier one.
     */
    fun setLeaveLister(onLeaveLister: LeaveListener) {
        leaveListener = onLeaveLister
    }

    fun setOnTouchLister(onTouchLister: TouchListener) {
        touchListener = onTouchLister
    }

    interface LeaveListener {
        fun onLeave()
    }

    interface TouchListener {
        fun onSwipeUp()
        fun onSwipeDown()
    }
}
