/*
 * Shows a category's articles as a vertical list with banners above them and a horizontal strip of
 * subcategory tabs. The category list comes from the fragment arguments, and its first entry names
 * the category used for every request. Article and banner results arrive through LiveData
 * observers and go to two adapters joined by a ConcatAdapter. A page counter that survives
 * recreation drives paging. reloadArticles rebuilds the adapters, clears the stored posts and ads,
 * and requests page one again.
 */
package app.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AdLoaderHelper
import app.client.core.ext.mappingWithColor
import app.articles.ads.NativeAdListFragment
import app.home.grid.BannerViewModel
import app.home.grid.SearchResultStore
import app.search.diff.CategoryDiffCallback
import app.search.diff.SearchPostDiffCallback
import app.search.viewmodel.SearchApiViewModel
import app.ui.binding.FeedBinding
import app.ui.search.adapter.BannerAdapter
import app.ui.search.adapter.NativeAdSearchAdapter
import app.ui.search.adapter.SubArticleListAdapter
import unnamed.SearchResultObserver
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.widget.CustomLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

enum class ArticleType {
    POST,
    VIDEO,
}

class ArticleListFragment : NativeAdListFragment() {
    /**
     * Page number of the latest request. It starts at 1 (START_INDEX + 1) and is raised before
     * each next-page request, so the first loadNextPage call asks for page 2.
     */
    private var page = START_INDEX + 1
    lateinit var viewBinding: FeedBinding

    lateinit var articleAdapter: NativeAdSearchAdapter
    lateinit var bannerAdapter: BannerAdapter
    lateinit var subArticleListAdapter: SubArticleListAdapter

    private val articleViewModel: SearchApiViewModel by viewModel()
    private val subArticleViewModel: BannerViewModel by viewModel()
    val listViewModel: SearchResultStore by viewModel()
    /**
     * Categories read from the arguments. Element 0 supplies categoryName and the initially
     * selected tab, so this list must hold at least one entry when the view is created.
     */
    var subArticleList = arrayListOf<CategoryX>()
    var categoryName = ""

    companion object {
        const val START_INDEX = 0
    }

    override fun bindTitle(position: Int, title: TextView) {
        // The position indexes listViewModel.posts directly, and the post at that index colors the
        // title.
        listViewModel.posts[position].mappingWithColor(requireContext(), title)
    }

    override fun showArticles(list: List<SearchSuccess>) {
        articleAdapter.submitList(list)
    }

    override fun showBanners(list: List<SearchSuccess>) {
        bannerAdapter.updateBanners(list)
    }

    override fun openArticle(position: Int) {
        // Uses the stored ad at the same position and passes no title view.
        listViewModel.ads[position].mappingWithColor(requireContext(), null)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logScreen(javaClass.simpleName)
        val view = inflater.inflate(R.layout.fragment_aritcle_list, container, false)

        // Every child view of the layout is required; a missing one is reported by its resource name.
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val swipeLayout = findRequired<SwipeRefreshLayout>(R.id.articleLaySwipe)
        val articleRecyclerView = findRequired<RecyclerView>(R.id.articleRecyclerView)
        val subTypeRecyclerView = findRequired<RecyclerView>(R.id.articleSubTypeRecyclerView)
        viewBinding = FeedBinding(
            view as LinearLayout,
            swipeLayout,
            articleRecyclerView,
            subTypeRecyclerView
        )

        if (savedInstanceState != null) {
            // Restores the page counter after recreation. The key matches the one written in
            // onSaveInstanceState, and a missing key gives page 1.
            page = savedInstanceState.getInt("Page", START_INDEX + 1)
        }
        // When present, the argument list replaces the empty default, and its first entry's name
        // becomes the category for all article and banner requests.
        arguments?.getParcelableArrayList<CategoryX>("SUB_ARTICLE_LIST")?.let {
            subArticleList = it
            categoryName = subArticleList[0].name
            val tips_title = subArticleList[0].message
        }
        listener = this

        // Both observers are tied to the view lifecycle. LiveData delivers only once that
        // lifecycle is started, which comes after reloadArticles below has created the adapters
        // used by showArticles and showBanners.
        articleViewModel.searchLiveData.observe(viewLifecycleOwner, SearchResultObserver(0, this))
        subArticleViewModel.getBanners().observe(
            viewLifecycleOwner,
            SearchResultObserver(1, this)
        )

        setupSwipeRefresh(viewBinding.swipeRefresh)
        // The first category's name is passed as the tab shown as selected at start.
        subArticleListAdapter = SubArticleListAdapter(subArticleList[0].name, CategoryDiffCallback()).apply {
            listener = SubCategoryTabListener(this@ArticleListFragment)
        }
        val subTypeLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.sideRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = subTypeLayoutManager
            adapter = subArticleListAdapter
        }
        subArticleListAdapter.setItems(subArticleList.toList())
        reloadArticles()
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests banners for the current page on every resume, not only on first load.
        subArticleViewModel.getBanner(page.toString(), categoryName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("Page", page)
    }

    override fun loadNextPage() {
        // Shows the loading indicator, then increments before requesting. From page 1, the next
        // request is for page 2.
        AdLoaderHelper.showLoading(childFragmentManager)
        ++page
        articleViewModel.getArticle(page.toString(), categoryName)
    }

    override fun releaseResources() {
    }

    override fun reloadArticles() {
        context?.let {
            // Fresh adapters are built on each reload. Isolated view types keep banner and article
            // row types separate, and adding the banner adapter first places banners above the
            // articles.
            bannerAdapter = BannerAdapter(this)
            articleAdapter = NativeAdSearchAdapter(SearchPostDiffCallback (), this)
            val adAdapter = ConcatAdapter.Config.Builder().apply {
                setIsolateViewTypes(true)
                setStableIdMode(ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS)
            }.build()
            val concatAdapter = ConcatAdapter(adAdapter).apply {
                addAdapter(bannerAdapter)
                addAdapter(articleAdapter)
            }

            viewBinding.recyclerView.apply {
                setupForWeb()
                setItemViewCacheSize(20)
                layoutManager = CustomLinearLayoutManager(it).apply {
                    orientation = RecyclerView.VERTICAL
                    initialPrefetchItemCount = 2
                }
                setHasFixedSize(true)
                adapter = concatAdapter
                addOnScrollListener(scrollListener)
            }
        }
        // Resets to page 1 and empties the stored posts and ads and the article list before
        // requesting page 1 again, so the list starts empty before new results arrive.
        page = START_INDEX + 1
        listViewModel.posts.clear()
        listViewModel.ads.clear()
        articleAdapter.submitList(null)
        articleViewModel.getArticle(page.toString(), categoryName)
        subArticleViewModel.getBanner(page.toString(), categoryName)
        // After a one-second wait on the IO dispatcher, native and banner ads are loaded at
        // position 0 for the current category.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            loadNativeAd(0, listViewModel, categoryName)
            loadBannerAd(0, listViewModel, categoryName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
