package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.articles.ads.AnalyticsFragment
import app.chat.adapter.PostPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity

/**
 * The web article page: two WebViewFragments in a pager, the site itself (ORIGIN_URL, web mode)
 * and its easy-reading view (VIEWER_IRL, easy mode). The tab shown is kept in the activity's
 * pageMode.
 */
class ArticleWebsitesFragment : AnalyticsFragment() {
    /**
     * The constant names are the argument keys, so renaming one breaks the callers that put the
     * URLs.
     */
    enum class ArgumentKey {
        ORIGIN_URL,
        VIEWER_IRL
    }

    lateinit var easyReadFragment: WebViewFragment
    lateinit var webReadFragment: WebViewFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webMode = getString(R.string.web_mode)
        val easyMode = getString(R.string.easy_mode)
        // A missing URL reaches WebViewFragment as null, and that page then loads nothing.
        webReadFragment = WebViewFragment.newInstance(arguments?.getString(ArgumentKey.ORIGIN_URL.name), webMode)
        easyReadFragment = WebViewFragment.newInstance(arguments?.getString(ArgumentKey.VIEWER_IRL.name), easyMode)

        val pagerAdapter = PostPagerAdapter(childFragmentManager, lifecycle)
        // The order sets the page index: 0 is web mode, 1 easy mode, as onPageSelected and the tab
        // titles assume.
        pagerAdapter.differ.submitList(listOf(webReadFragment, easyReadFragment))
        val root = inflater.inflate(R.layout.fragment_article_websites, container, false)
        val tabLayout = root.findViewById<TabLayout>(R.id.articleWebsitesTabLayout)
        val viewPager = root.findViewById<ViewPager2>(R.id.articleWebsitesViewPager).apply {
            adapter = pagerAdapter
            // Both pages are created at once, since the text settings and the zoom buttons reach
            // into both web views.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Outside ArticleDetailActivity the selected page is not recorded anywhere.
                override fun onPageSelected(position: Int) {
                    (activity as? ArticleDetailActivity)?.pageMode = if (position == 0) webMode else easyMode
                }
            })
        }
        // The titles must stay in the same order as the pages submitted above.
        TabLayoutMediator(tabLayout, viewPager, TabTitleProvider(listOf(webMode, easyMode))).attach()
        return root
    }
}
