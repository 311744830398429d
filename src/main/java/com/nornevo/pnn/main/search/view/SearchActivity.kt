/*
 * Runs a search screen that shows hot searches first and then paged article results for a typed
 * keyword. onCreate wires the buttons, editor action, pull-to-refresh and the two lists, observes
 * the hot-search and search LiveData on SearchApiViewModel, and asks for hot searches.
 * performSearch starts each new query: it resets currentPage and currentKeyword, clears the stored
 * results, hides the hot-search block and requests page 1. Replies come back through the
 * observers, and bindBannerText colours a result title from the stored list.
 * SubscribeSearchCoroutine runs on MainScope, which onDestroy cancels after removing the result
 * list's scroll listeners.
 */
package com.nornevo.pnn.main.search.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.main.base.BaseActivity
import app.ads.ThemeColors
import app.ads.PreferencesDataStoreUtil
import app.search.view.observer.HotSearchObserver
import app.search.view.observer.SearchEditorActionListener
import app.search.view.observer.SearchResultObserver
import app.search.view.observer.SearchRefreshListener
import app.search.view.observer.SearchScrollListener
import app.search.view.observer.SubscribeSearchCoroutine
import app.search.viewmodel.SearchApiViewModel
import app.search.viewmodel.SearchHistory
import app.main.search.adapter.HotSearchAdapter
import app.main.search.adapter.SearchResultAdapter
import app.ads.AdLoaderHelper
import app.client.core.ext.mappingWithColor
import app.search.diff.SearchPostDiffCallback
import app.ui.search.BannerBindingListener
import unnamed.SearchActivityClickListener
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity(), CoroutineScope by MainScope(), BannerBindingListener {

    val searchViewModel: SearchHistory by viewModel()   // 搜尋歷史互動
    val hotSearchViewModel: SearchApiViewModel by viewModel()   // 熱門搜尋與搜尋
    lateinit var hotSearchAdapter: HotSearchAdapter  // 熱門搜尋 Adapter
    lateinit var searchArticleAdapter: SearchResultAdapter  // 文章 Adapter
    lateinit var inputMethodManager: InputMethodManager
    @JvmField
    var currentPage: Int = 1
    /**
     * Holds the last non-empty key given to performSearch and stays empty until the first search.
     */
    @JvmField
    var currentKeyword: String = ""

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    /**
     * Reads searchResults() rather than the adapter's list, so a position at or past its size
     * returns without touching the title: with 3 stored results, position 3 is skipped. An item at
     * a valid position that is not a SearchSuccess throws ClassCastException at the cast.
     */
    override fun bindBannerText(position: Int, title: TextView) {
        if (position >= searchViewModel.searchResults().size) return
        val search = searchViewModel.searchResults()[position] as SearchSuccess
        search.mappingWithColor(this, title)
    }

    /**
     * Calls findViewById on every use; nothing is stored between calls.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * The transition override follows super.onBackPressed so it applies to the finish that default
     * back handling performs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        logScreen(SearchActivity::class.java.simpleName)
        // Fetched once here, so performSearch must not run before onCreate or the lateinit access
        // throws.
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        searchBackImg
            .setOnClickListener(SearchActivityClickListener(0, this))
        searchActionImg
            .setOnClickListener(SearchActivityClickListener(1, this))

        // 設定搜尋框的監聽器
        searchEditText
            .setOnEditorActionListener(SearchEditorActionListener(this))

        // 下拉更新搜尋
        laySwipe.apply {
            setOnRefreshListener(SearchRefreshListener(this@SearchActivity))

            // 下方的loading動畫會跟著主題色切換
            setColorSchemeResources(*ThemeColors.swipeColors())
        }

        // 熱門搜尋 adapter
        hotSearchAdapter = HotSearchAdapter()
        hotSearchRecyclerView.apply {
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
            // full relayout of itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = hotSearchAdapter
        }

        // Runs on the main dispatcher inside MainScope; the scope is cancelled in onDestroy.
        launch(Dispatchers.Main) {
            SubscribeSearchCoroutine(this@SearchActivity).invokeSuspend()
        }

        // 文章 adapter
        this.searchArticleAdapter = SearchResultAdapter(SearchPostDiffCallback(), this)
        // Chosen once per onCreate from the stored preference: list mode gives one vertical
        // column, otherwise a two-column grid. A later change of the preference only shows once
        // the activity is recreated.
        val manager =
            if (PreferencesDataStoreUtil.isListMode()) {
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            } else {
                GridLayoutManager(this, 2)
            }
        searchRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = searchArticleAdapter
            addOnScrollListener(SearchScrollListener(this@SearchActivity))
        }

        // 熱門搜尋
        hotSearchViewModel.hotSearchLiveData
            .observe(this, HotSearchObserver(this))

        // 搜尋
        hotSearchViewModel.searchLiveData
            .observe(this, SearchResultObserver(this))

        // 取得熱門搜尋
        hotSearchViewModel.loadHotSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        searchRecyclerView.clearOnScrollListeners()
        cancel()
    }

    /**
     * An empty key does nothing at all: no dialog, no reset, no request. With isRefresh true only
     * the loading dialog is skipped. For example, performSearch("cat") shows the dialog, sets page
     * 1 and keyword "cat", clears the results and requests page "1".
     */
    fun performSearch(searchKey: String, isRefresh: Boolean = false) {
        if (searchKey.isNotEmpty()) {
            if (isRefresh.not()) {
                AdLoaderHelper.showLoading(this.supportFragmentManager)
            }

            currentPage = 1
            currentKeyword = searchKey
            // Results are cleared before the new request (a new list: the adapter still holds the
            // old one), so bindBannerText skips a position from the old list beyond the new one.
            searchViewModel.history = ArrayList()

            hotSearchLinearLayout
                .apply { visibility = View.GONE }

            // The page sent here is always "1", because currentPage was reset a few lines above.
            hotSearchViewModel.loadSearch(
                searchKey = searchKey,
                page = currentPage.toString()
            )

            // 搜尋時 收起鍵盤
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
