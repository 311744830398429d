package app.impression;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view shows on screen.
 */
public final class ImpressionUtils {

    /**
     * The visible share of the view's area, 0 to 100; 0 when it is not shown at all or has no size.
     */
    public final int calculateVisibilityPercentage(View view) {
        Rect visibleRect = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        if (!view.getLocalVisibleRect(visibleRect) || area <= 0L) {
            return 0;
        }
        return (int) ((long) visibleRect.width() * visibleRect.height() * 100L / area);
    }
}
