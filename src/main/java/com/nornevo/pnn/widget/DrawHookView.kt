/*
 * Animates a check mark by redrawing on every frame. Each onDraw moves the first, diagonal stroke
 * one pixel down and right until it reaches a third of endX. The second stroke then grows up and
 * right from that corner until its x passes endX. Progress lives in private counters that are
 * never reset, so the animation plays once per view instance.
 */
package com.nornevo.pnn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.ThemeColors

// Draws a check mark that grows a little on every frame
class DrawHookView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        frameCount++
        val paint = Paint()

        paint.color = ContextCompat.getColor(context, ThemeColors.colorResId())
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // Example: a width of 300 gives widthSize 150, startX 90, startY 150, endX 145 and
        // oneValueX 48.
        val widthSize = width / 2
        val startX = widthSize - width / 5
        val startY = widthSize
        val endX = startY - 5
        val oneValueX = endX / 3

        if (firstLength < oneValueX) {
            firstLength++
            firstY++
        }
        canvas.drawLine(
            startX.toFloat(),
            startY.toFloat(),
            (startX + firstLength).toFloat(),
            (startY + firstY).toFloat(),
            paint
        )

        // Runs on one frame only: it saves the corner and pushes firstLength past oneValueX, so
        // neither growth branch for the first stroke runs again.
        if (firstLength == oneValueX) {
            secondX = firstLength
            secondY = firstY
            firstLength++
            firstY++
        }

        if (firstLength >= oneValueX) {
            // With the example numbers, secondX climbs from 48 to 146 while secondY falls from 48
            // to -50.
            if (secondX <= endX) {
                secondX++
                secondY--
            }
        }
        // The second stroke starts one pixel left of the first stroke's end, so the joint
        // overlaps.
        canvas.drawLine(
            (startX + firstLength).toFloat() - 1,
            (startY + firstY).toFloat(),
            (startX + secondX).toFloat(),
            (startY + secondY).toFloat(),
            paint
        )
        // A zero delay schedules the next draw at once, so onDraw keeps running every frame even
        // after both strokes are complete.
        postInvalidateDelayed(0)
    }

    private var firstLength = 0
    private var firstY = 0

    private var secondX = 0
    private var secondY = 0

    private var frameCount = 0
}
