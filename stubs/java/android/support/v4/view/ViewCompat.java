package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the two members of the support library's ViewCompat (com.android.support, not
 * served) that the served materialloadingprogressbar 0.5.8 calls from CircleProgressBar.onLayout.
 */
public class ViewCompat {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
