/*
 * Single callback that receives a View when an impression succeeds.
 */
package app.impression;

import android.view.View;

public interface ImpressionListener {
    void onImpressionSuccess(View view);
}
