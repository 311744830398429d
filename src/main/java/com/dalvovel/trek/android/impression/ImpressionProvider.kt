/*
 * Connects impression tracking of one view to the view's layout, scroll and attach events and to a
 * lifecycle. All four callbacks are registered in init. The first layout pass, each scroll and
 * ON_RESUME call resume(), which measures how much of the view is visible and starts the tracker
 * with that percentage. Pause and detach cancel the tracker, and onDestroy unregisters everything.
 * The config and listener reach the tracker only when applyRequest() runs, so the setters must be
 * called before it.
 */
package com.dalvovel.trek.android.impression

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.impression.ImpressionConfig
import app.impression.ImpressionListener
import app.impression.ImpressionTracker
import app.impression.ImpressionUtils

class ImpressionProvider(val view: View, lifecycle: Lifecycle) :
  LifecycleObserver,
  ViewTreeObserver.OnGlobalLayoutListener,
  View.OnAttachStateChangeListener,
  ViewTreeObserver.OnScrollChangedListener {

  private var lifecycle: Lifecycle? = null
  private var impressionRequest = ImpressionConfig()
  private var visibilityChecker = ImpressionUtils()
  private var tracker = ImpressionTracker(view)
  private var impressionListener: ImpressionListener? = null

  init {
    this.lifecycle = lifecycle
    lifecycle.addObserver(this)
    view.viewTreeObserver.addOnGlobalLayoutListener(this)
    view.addOnAttachStateChangeListener(this)
    view.viewTreeObserver.addOnScrollChangedListener(this)
  }

  /**
   * Copies the stored config and listener into the tracker; the setters alone do not change the
   * tracker.
   */
  fun applyRequest() {
    tracker.config = impressionRequest
    tracker.listener = impressionListener
  }

  fun setImpressionListener(impressionListener: ImpressionListener): ImpressionProvider {
    if (this.impressionListener != null) {
      this.impressionListener = null
    }
    this.impressionListener = impressionListener
    return this
  }

  fun setImpressionRequest(request: ImpressionConfig): ImpressionProvider {
    this.impressionRequest = request
    return this
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    lifecycle?.removeObserver(this)
    view.viewTreeObserver.removeOnScrollChangedListener(this)
    view.removeOnAttachStateChangeListener(this)
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }

  // Only the first layout pass triggers a check; later ones come from scrolling or resuming.
  override fun onGlobalLayout() {
    resume()
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }

  override fun onScrollChanged() {
    resume()
  }

  override fun onViewAttachedToWindow(v: View?) {
    // Removing before adding stops the scroll listener from being registered twice when init
    // already added it.
    view.viewTreeObserver.removeOnScrollChangedListener(this)
    view.viewTreeObserver.addOnScrollChangedListener(this)
    lifecycle?.addObserver(this)
  }

  override fun onViewDetachedFromWindow(v: View?) {
    view.viewTreeObserver.removeOnScrollChangedListener(this)
    lifecycle?.removeObserver(this)
    // Detaching stops any tracking in progress, the same as ON_PAUSE does.
    tracker.cancel()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun pause() {
    tracker.cancel()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun resume() {
    // Windows that are GONE are skipped, so no measurement or tracker start happens for them.
    if (view.windowVisibility == View.VISIBLE || view.windowVisibility == View.INVISIBLE) {
      val visibilityPercentage = visibilityChecker.calculateVisibilityPercentage(view)
      tracker.start(visibilityPercentage)
    }
  }
}
