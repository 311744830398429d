/*
 * Wraps one scrollable child placed inside a ViewPager2 and decides, for each gesture, whether the
 * pager or the child receives the touches. On a press it stops parents from intercepting. Once the
 * finger has moved past the touch slop, it hands the gesture back to the parents when the movement
 * runs mostly across the pager's axis. For movement along the axis, it keeps the gesture only
 * while the child can still scroll that way. The view never intercepts by itself; it only toggles
 * requestDisallowInterceptTouchEvent on its parent.
 */
package com.nornevo.pnn.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    var touchSlop = 0
    /**
     * startX and startY keep the press position between events, so each move is measured from the
     * press and not from the previous move.
     */
    var startX = 0f
    var startY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is tested for scrolling; with no child, canChildScroll reports false
     * for both directions.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    // Nearest ViewPager2 above this view, if any
    private val parentViewPager: ViewPager2?
        get() {
            // Starts at the direct parent and walks up until a ViewPager2 is found or the parent
            // is not a View, such as the view root.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        val parentViewPager = parentViewPager ?: return super.onInterceptTouchEvent(e)


        val orientation = parentViewPager.orientation


        // A child that cannot scroll either way leaves the pager to handle the gesture normally.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {

            return super.onInterceptTouchEvent(e)
        }

        if (e.action == MotionEvent.ACTION_DOWN) {

            startX = e.x

            startY = e.y

            parent.requestDisallowInterceptTouchEvent(true)

        } else if (e.action == MotionEvent.ACTION_MOVE) {

            val dx = e.x - startX

            val dy = e.y - startY

            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL


            // Movement along the pager's own axis counts half
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f

            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {

                    parent.requestDisallowInterceptTouchEvent(false)
                } else {


                    // The signed delta is passed, so a leftward drag (dx < 0) asks whether the
                    // child can still scroll toward its end.
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {

                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {

                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // Every path returns the FrameLayout result, so these checks never make this view
        // intercept by itself.
        return super.onInterceptTouchEvent(e)
    }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The direction is the opposite sign of the finger movement: a delta of -40 gives 1, and a
        // delta of 0 gives 0.
        val direction = -delta.sign.toInt()
        // 0 and 1 are ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL; any other value
        // throws.
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
}
