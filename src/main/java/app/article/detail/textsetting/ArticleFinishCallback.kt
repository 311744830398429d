/*
 * Closes the article detail screen when its web view reports that the user is leaving. This
 * happens only when the swipe-right-to-leave preference is on and the pager of the
 * ArticleWebsitesFragment adapter is showing its first page.
 */
package app.article.detail.textsetting

import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.widget.CustomWebView

class ArticleFinishCallback(val fragment: WebViewFragment, pageMode: String): CustomWebView.LeaveListener  {
    override fun onLeave() {
        fragment.activity?.run {
            (this as? ArticleDetailActivity)?.apply {
                (this.pageAdapter as? ArticleWebsitesFragment)?.run {
                    if (PreferencesDataStoreUtil.isSwipeRightToLeaveTheArticle()) {
                        // Page 0 is required, so a leave gesture on any later page keeps the
                        // activity open.
                        if (this.requireView().findViewById<ViewPager2>(R.id.articleWebsitesViewPager).currentItem == 0) {
                            (this.activity as ArticleDetailActivity).finish()
                        }
                    }
                }
            }
        }
    }
}
