/*
 * Shows one category's feed as a single list, with a banner adapter followed by an article
 * adapter. The category name from the arguments and a page counter go with each request to the
 * search view model for articles and to the banner view model for banners. Results are put into
 * the SearchResultStore and then pushed from it to the adapters. reloadArticles resets the store
 * and the page to 1, and loadNextPage asks for each page after that.
 */
package app.article.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdLoaderHelper
import app.ads.PrefsChannelHolder
import app.client.core.ext.mappingWithColor
import app.articles.ads.NativeAdListFragment
import app.home.grid.BannerViewModel
import app.home.grid.SearchResultStore
import app.search.diff.SearchPostDiffCallback
import app.search.viewmodel.SearchApiViewModel
import app.ui.binding.PagedFeedBinding
import app.ui.search.adapter.BannerAdapter
import app.ui.search.adapter.SearchListAdapter
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HomeArticleListFragment : NativeAdListFragment() {

    lateinit var viewBinding: PagedFeedBinding

    private lateinit var articleAdapter: SearchListAdapter

    private  lateinit var bannerAdapter: BannerAdapter

    private val searchApiViewModel: SearchApiViewModel by viewModel<SearchApiViewModel>()
    fun getViewModel(): SearchApiViewModel {
        return searchApiViewModel
    }
    fun getBannerViewModel(): SearchResultStore {
        return searchResultStore
    }

    override fun showArticles(list: List<SearchSuccess>) {
        articleAdapter.submitList(list)
    }

    override fun showBanners(list: List<SearchSuccess>) {
        bannerAdapter.updateBanners(list)
    }
    override fun bindArticleTitle(
        position: Int,
        title: TextView?
    ) {
        // Reads from the store's posts list, so position must be a valid index there and the item
        // must be a SearchSuccess, or the cast throws.
        val data: SearchSuccess = (getBannerViewModel().posts[position]) as SearchSuccess
        data.mappingWithColor(requireContext(), title)
    }
    private val bannerLoaderViewModel: BannerViewModel by viewModel<BannerViewModel>()
    fun getArticleListViewModel(): BannerViewModel {
        return bannerLoaderViewModel
    }


    private val searchResultStore: SearchResultStore by viewModel<SearchResultStore>()

    /**
     * Sent as a string with each request; reloadArticles sets it to 1 and loadNextPage raises it
     * before asking, so starting from 1 the next request asks for "2".
     */
    private var currentPage = 1
    private var categoryName: String = ""
    override fun openArticle(position: Int) {
        // Looks the item up in the store's ads list by position, with the same index and cast
        // rules as bindArticleTitle, and passes no title view.
        val data = (getBannerViewModel().ads[position]) as SearchSuccess
        data.mappingWithColor(requireContext(), null)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val enclosingClass = HomeArticleListFragment::class.java
        val tag = enclosingClass.simpleName
        logScreen(tag)
        val view = inflater.inflate(R.layout.fragment_home_aritcle_list, container, false)
        viewBinding = PagedFeedBinding.of(view)

        // Restore current state
        if (null != savedInstanceState) {
            currentPage = savedInstanceState.getInt("Page", 1)
        }
        val bundle = arguments
        if (bundle != null) {
            categoryName = bundle.getString("CategoryName") ?: ""
            bundle.getString("CategoryMessage")
        }

        // Init View Model
        listener = this
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again when it is rebuilt.
        // Each page of results is added to the store, which the adapter then shows in full.
        getViewModel().searchLiveData.observe(viewLifecycleOwner, Observer { it.data?.success?.let { list -> getBannerViewModel().setArticleItems(list); showArticles(getBannerViewModel().getArticleItems()) }; AdLoaderHelper.dismissLoading(); viewBinding.swipeRefresh.isRefreshing = false })
        // As in the category pages' observer, the banner auto-scroll moves to the header that got banners last.
        getArticleListViewModel().getBanners().observe(viewLifecycleOwner, Observer { it.data?.success?.let { list -> getBannerViewModel().setBannerItems(list); PrefsChannelHolder.job?.cancel(); PrefsChannelHolder.job = null; showBanners(getBannerViewModel().getBannerItems()) } })
        setupSwipeRefresh(viewBinding.swipeRefresh)
        // Must come after the binding is made and the category name is read, since it uses the
        // recycler view and sends the name with its requests.
        reloadArticles()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Asks for banners again each time the fragment resumes; on first display this follows the
        // banner request reloadArticles has already made.
        getArticleListViewModel().getBanner(currentPage.toString(), categoryName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("Page", currentPage)
    }

    /**
     * Loading next page
     */
    override fun loadNextPage() {
        // The searchLiveData observer dismisses this loader and stops the refresh spinner once a
        // response arrives.
        AdLoaderHelper.showLoading(childFragmentManager)
        currentPage++
        getViewModel().getArticle(currentPage.toString(), categoryName)
    }

    override fun reloadArticles() {

        // Create Adapter
        val findIds = NO_STABLE_IDS
        val context: Context? = getContext()
        if (context != null) {
            bannerAdapter = BannerAdapter(this)
            articleAdapter = SearchListAdapter(SearchPostDiffCallback(), this)
            // Isolated view types keep banner and article view types apart even if both adapters
            // use the same numbers; banners come first because their adapter is added first.
            val instance = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(true).setStableIdMode(findIds).build())
            instance.addAdapter(bannerAdapter)
            instance.addAdapter(articleAdapter)
            viewBinding.recyclerView.setup()
            val adapter = instance
            viewBinding.recyclerView.setItemViewCacheSize(20)
            val components: LinearLayoutManager = getBannerViewModel().getLayoutManager(context)
            viewBinding.recyclerView.layoutManager = components
            // Tells the recycler that its size does not change with adapter contents.
            viewBinding.recyclerView.setHasFixedSize(true)
            viewBinding.recyclerView.adapter = adapter
            viewBinding.recyclerView.addOnScrollListener(scrollListener)
        }

        //Load Data
        currentPage = 1
        // Clearing both stored lists keeps the fresh first page from being shown after items from
        // the earlier load.
        getBannerViewModel().posts.clear()
        getBannerViewModel().ads.clear()
        // Empties the shown list at once instead of waiting for the new response.
        articleAdapter.submitList(null)
        getViewModel().getArticle(currentPage.toString(), categoryName)
        getArticleListViewModel().getBanner(currentPage.toString(), categoryName)
        // Runs on the IO dispatcher and, after a one second wait, asks the base class for a native
        // ad at position 0 for this category.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000L)
            loadNativeAd(0, getBannerViewModel(), categoryName)
        }

    }
}
