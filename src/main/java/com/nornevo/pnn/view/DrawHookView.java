/*
 * Draws a check mark as two anti-aliased stroked lines scaled to the view's current size.
 * setDHVColor resolves a colour resource into the shared Paint and invalidates the view, so onDraw
 * repaints in the new colour.
 */
package com.nornevo.pnn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/** The colour list's check mark, drawn in the colour given by setDHVColor (a colour resource). */
public class DrawHookView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawHookView(Context context) {
        this(context, null);
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
    }

    public void setDHVColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // For a 100 by 100 view the stroke runs from (20, 50) down to (42, 72), then up to (80,
        // 30).
        canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.72f, paint);
        canvas.drawLine(w * 0.42f, h * 0.72f, w * 0.8f, h * 0.3f, paint);
    }
}
