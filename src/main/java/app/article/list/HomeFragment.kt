/*
 * Builds a tabbed pager with one article list page per category. Categories come in through
 * newInstance and are kept both in a shared list and in the arguments. When the view is made, the
 * arguments refill the shared list, a HomeArticleListFragment is made for each entry, and the tab
 * labels are taken from the same list by position.
 */
package app.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.search.adapter.FragmentListAdapter
import app.articles.ads.AnalyticsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.CategoryX

internal class HomeFragment : AnalyticsFragment() {

    companion object {
        /**
         * This list is shared by every instance and must be filled before the view is created, or
         * the pager opens with no tabs; each instance also keeps its own in its arguments and puts
         * it back here when its view is made, so a recreated fragment shows its own list.
         */
        var categories = listOf<CategoryX>()

        fun newInstance(homeCategories: List<CategoryX>) = HomeFragment().also {
            categories = homeCategories
            // The list is copied into an ArrayList because the Bundle stores parcelable lists only
            // in that type.
            it.arguments = Bundle().apply { putParcelableArrayList("homeCategories", ArrayList(homeCategories)) }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tag = HomeFragment::class.java.simpleName
        logScreen(tag)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayList<CategoryX>("homeCategories")?.let { categories = it }
        var list: MutableList<Fragment> = mutableListOf<Fragment>()
        // Pages are made in list order, so pager position i, tab i and categories[i] match.
        for (i in categories.indices) {
            val c: CategoryX = categories[i]
            val s: String = c.toString()
            val name: String = categories[i].name
            val message: String = categories[i].message
            val frag: Fragment = HomeArticleListFragment()
            val bundle = Bundle()
            // HomeArticleListFragment reads these same keys, and the name goes with its article
            // and banner requests.
            bundle.putString("CategoryName", name)
            bundle.putString("CategoryMessage", message)
            frag.setArguments(bundle)
            list.add(frag)
        }
        val adapter = FragmentListAdapter(childFragmentManager, lifecycle, list)
        requireView().findViewById<ViewPager2>(R.id.homeViewPager).initPager()
        // One page on each side stays created, so a neighbouring category starts loading before it
        // is swiped to.
        requireView().findViewById<ViewPager2>(R.id.homeViewPager).offscreenPageLimit = 1
        requireView().findViewById<ViewPager2>(R.id.homeViewPager).adapter = adapter

        // Attach must come after the adapter is set, since TabLayoutMediator throws if the pager
        // has no adapter.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.homeTabLayout), requireView().findViewById<ViewPager2>(R.id.homeViewPager),
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = categories[position].message
        }).attach()
    }
}
