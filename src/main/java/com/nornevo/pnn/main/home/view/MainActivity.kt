/*
 * Hosts the home screen: a pager whose first page is a home list and whose later pages each show
 * one saved category, with a header label that follows the current page. onCreate reads the home
 * categories from the intent and may open an article detail for a passed post and comment. It
 * decodes the saved category list from JSON, builds the pager, starts a theme-change collector and
 * registers the push token through the view model. Pager position n (n ≥ 1) maps to categories[n -
 * 1], so categories and the pager's fragments must stay in the same order. currentCategoryName is
 * shared through the companion and passed to each new category dialog.
 */
package com.nornevo.pnn.main.home.view

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.setting.response.Data
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.main.base.BaseActivity
import com.nornevo.pnn.main.search.view.SearchActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import app.common.core.ext.DoRecyclerViewTouchListener
import app.ads.PreferencesDataStoreUtil
import app.article.list.ArticleListFragment
import app.article.list.CategoryDialogCollector
import app.article.list.CategorySelectionCollector
import app.article.list.CloudMessageCollector
import app.article.list.HomeFragment
import app.article.list.ResourceStatusObserver
import app.article.list.ThemeChangeCollector
import app.category.dialog.CategoryDialogFragment
import app.home.grid.MainViewModel
import app.ui.search.adapter.FragmentListAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity(), CoroutineScope by MainScope(){

    val homeViewModel by viewModel<MainViewModel>()
    /**
     * Starting at 0 means the first back press always shows the exit toast.
     */
    var lastBackPressTime: Long = 0
    var homeCategories = arrayListOf<CategoryX>()
    var categories = arrayListOf<Category>()
    var fragments: MutableList<Fragment> = arrayListOf()
    var postId: String? = null
    var commentId: String? = null
    lateinit var categoryDialogFragment: CategoryDialogFragment
    private var categoryDialogJob: Job? = null
    private var cloudMessageJob: Job? = null

    companion object {
        /**
         * The companion holds it for the whole process: the name of the selected page's category,
         * or "Home" for page 0.
         */
        var currentCategoryName: String = "Home"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //Firebase
        logScreen(MainActivity::class.java.simpleName)

        //Category
        homeCategories =
            intent.getParcelableArrayListExtra<CategoryX>("homeCategories") as ArrayList<CategoryX>

        // The detail screen opens only when both the PostId and CommentId extras are non-null.
        if(postId == null && commentId == null){
            postId = intent.getStringExtra("PostId")
            commentId = intent.getStringExtra("CommentId")

            commentId?.let {
                postId?.let{
                    val intent = Intent(this, ArticleDetailActivity::class.java)
                    intent.putExtra("PostId", postId)
                    intent.putExtra("CommentId", commentId)
                    startActivity(intent)
                }
            }

        }

        //CategoryList
        val categoryList = PreferencesDataStoreUtil.getCategoryList()
        // Without a saved list, categories stays empty and the pager holds only the home page.
        if (categoryList != null) {
            categories = Gson().fromJson(
                categoryList,
                object : TypeToken<ArrayList<com.nornevo.pnn.dto.splash.response.Category?>?>() {}.type
            )
        }

        // A category editor that the system recreated is taken up again as after a tap: its list
        // is filled anew if the process is new, and its choices are collected.
        supportFragmentManager.fragments.filterIsInstance<CategoryDialogFragment>().firstOrNull()?.let {
            categoryDialogFragment = it
            // The list is refilled only when empty, so a list the dialog still holds in memory is
            // kept.
            if (CategoryDialogFragment.pendingCategories.isEmpty()) CategoryDialogFragment.pendingCategories = ArrayList(categories)
            collectCategoryDialog()
        }

        //Animation
        findViewById<ImageView>(R.id.searchImg).setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(
                intent, ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    findViewById<ImageView>(R.id.searchImg),
                    "search"
                ).toBundle()
            )
        }
        findViewById<TextView>(R.id.categoriesLabel).setOnClickListener {
            // Each tap makes a new dialog, given the category name of the page shown at that
            // moment.
            categoryDialogFragment = CategoryDialogFragment(currentCategoryName)
            // The editor works on a copy, so the saved list can be told apart from the current one.
            CategoryDialogFragment.pendingCategories = ArrayList(categories)
            categoryDialogFragment.show(
                supportFragmentManager,
                categoryDialogFragment.tag
            )
            collectCategoryDialog()
        }
        findViewById<ImageView>(R.id.userSettimgImg).setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(
                intent, ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    findViewById<ImageView>(R.id.userSettimgImg),
                    "userSetting"
                ).toBundle()
            )
        }

        // Results are observed with this activity as the lifecycle owner.
        homeViewModel.result.observe(this, ResourceStatusObserver(this))

        //Fragment
        setupViewPager()

        launch(
            Dispatchers.Main
        ) {
            ThemeChangeCollector(this@MainActivity).collect()
        }

        //Cloud Message
        val cloudToken = PreferencesDataStoreUtil.getCloudMessageToken()
        // Registration runs only when both the token and the uuid are non-null and non-empty.
        if(cloudToken!="" && !cloudToken.isNullOrEmpty()){
            var uuid = PreferencesDataStoreUtil.getUuid()
            if(uuid!="" && !uuid.isNullOrEmpty()){
                homeViewModel.postNotify(uuid, cloudToken, "android", Build.VERSION.SDK_INT.toString(), "8.2.2")
            }
        }

    }

    /** Tab jumps and saved lists chosen in the category dialog; a new collection replaces the one before. */
    private fun collectCategoryDialog() {
        // Cancelling the old parent job also cancels both child collectors launched inside it.
        categoryDialogJob?.cancel()
        // The two collectors run side by side as children of one job, so they are cancelled
        // together.
        categoryDialogJob = launch(Dispatchers.Main) {
            launch { CategoryDialogCollector(this@MainActivity).collect() }
            launch { with(CategorySelectionCollector(this@MainActivity)) { collect() } }
        }
    }

    fun setupViewPager() {
        // Page 0 is always the home fragment; category pages follow in list order.
        fragments = arrayOf<Fragment>(HomeFragment.newInstance(homeCategories)).toMutableList()

        for (i in categories.indices) {

            // Each category's sub list starts with an entry for the category itself
            if (categories[i].categories.any()) {
                // Mutates categories in place. The header entry goes to index 0 unless the first
                // entry already equals one built from this category's message and name, and an
                // empty sub list always gets it.
                if (categories[i].categories[0] != CategoryX(
                        categories[i].message,
                        categories[i].name
                    )
                ) {
                    categories[i].categories.add(
                        0,
                        CategoryX(
                            categories[i].message,
                            categories[i].name
                        )
                    )
                }
            } else {
                categories[i].categories.add(
                    0,
                    CategoryX(
                        categories[i].message,
                        categories[i].name
                    )
                )
            }

            // Each page receives its category's sub list, header entry included, under
            // SUB_ARTICLE_LIST.
            fragments.add(ArticleListFragment().apply {
                arguments = Bundle().apply{
                    putParcelableArrayList(
                        "SUB_ARTICLE_LIST",
                        categories[i].categories
                    )
                }
            })

        }

        val articleListFragmentAdapter =
            FragmentListAdapter(
                supportFragmentManager,
                this.lifecycle,
                fragments
            )

        findViewById<ViewPager2>(R.id.mainViewPager).DoRecyclerViewTouchListener()
        // Keeps one page on each side of the current one created.
        findViewById<ViewPager2>(R.id.mainViewPager).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.mainViewPager).adapter = articleListFragmentAdapter

        findViewById<ViewPager2>(R.id.mainViewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                // Example: position 2 shows categories[1]'s message and stores its name.
                if (position == 0) {
                    findViewById<TextView>(R.id.categoriesLabel).text =
                        getString(R.string.app_name)
                    currentCategoryName = "Home"
                } else {
                    findViewById<TextView>(R.id.categoriesLabel).text = categories[position - 1].message
                    currentCategoryName = categories[position - 1].name
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The avatar URL comes from the saved user-info JSON. With both memory and disk caching
        // off, the image is loaded anew on each resume.
        if (PreferencesDataStoreUtil.getAuthorization() != null && PreferencesDataStoreUtil.getAuthorization()?.equals("") == false) {
            Glide.with(PnnApplication.getAppContext())
                    .load(Gson().fromJson(PreferencesDataStoreUtil.getUserInfo(),
                        Data::class.java).avatarUrl)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(findViewById<ImageView>(R.id.userSettimgImg))
        } else {
            Glide.with(PnnApplication.getAppContext())
                    .load(R.drawable.icon_user_36dp)
                    .into(findViewById<ImageView>(R.id.userSettimgImg))
        }

        //CloudMessage: one collector, started on the first resume; it collects while this screen is in
        // front, and no longer once it is destroyed
        if (cloudMessageJob == null) cloudMessageJob = lifecycleScope.launchWhenResumed {
            CloudMessageCollector(this@MainActivity).collect()
        }

    }

    override fun onDestroy() {
        // Cancels the MainScope, which ends the theme and category-dialog collectors launched
        // through it.
        cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Example: a press at t = 10000 ms shows the toast, a press at 11500 ms exits, and a press
        // at 12500 ms instead would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

}
