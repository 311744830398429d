/*
 * Callback that fills a given title view with banner text for a position.
 */
package app.ui.search;

import android.widget.TextView;

public interface BannerBindingListener {
    public void bindBannerText(int xPos, TextView viewTitle);
}
