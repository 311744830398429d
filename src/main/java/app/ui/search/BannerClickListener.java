/*
 * Callback that receives an integer id when a banner is clicked.
 */
package app.ui.search;

public interface BannerClickListener {

    public void onBannerClick(int id);
}
