/*
 * Shows a four-page guide pager whose pages are plain layouts, with a tab strip that follows the
 * current page. onCreate sets the layout, builds the adapter from the layout list, and links the
 * tabs to the pager. It then starts two coroutines on the activity's MainScope: one runs
 * GuidePagesInitCoroutine, and the other collects page-selection events from a callbackFlow. That
 * flow registers a page-change callback when collection starts and removes it when collection
 * ends.
 */
package com.nornevo.pnn.main.guidePages.view

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nornevo.pnn.R
import com.nornevo.pnn.main.base.BaseActivity
import app.guide.adapter.GuidePagesAdapter as GuidePagesViewPagerAdapter
import app.ui.tab.GuidePagesInitCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GuidePagesActivity : BaseActivity(), CoroutineScope by MainScope() {

    lateinit var guidePagesViewPagerAdapter: GuidePagesViewPagerAdapter
    lateinit var guideList: List<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_pages)

        //Firebase
        logScreen(GuidePagesActivity::class.java.simpleName)

        // The page order follows this list, and the index 3 tested in eventGuidePages is its last
        // entry, so adding a page means changing both places.
        guideList = listOf(
            R.layout.view_guide_step_1,
            R.layout.view_guide_step_2,
            R.layout.view_guide_step_3,
            R.layout.view_guide_step_4
        )

        guidePagesViewPagerAdapter = GuidePagesViewPagerAdapter(guideList)

        // A limit of 4 keeps every page of this four-page list created once it has been built,
        // instead of recreating it on swipe.
        findViewById<ViewPager2>(R.id.guideViewPager).offscreenPageLimit = 4
        findViewById<ViewPager2>(R.id.guideViewPager).adapter = guidePagesViewPagerAdapter

        // attach needs the adapter already set, because TabLayoutMediator reads it when attaching.
        // The empty configurer leaves the tabs without text or icons.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.stepTabLayout),
            findViewById<ViewPager2>(R.id.guideViewPager)
        ) { _, _ -> }.attach()

        // The start button on the last page opens the main screen
        launch(Dispatchers.Main) { GuidePagesInitCoroutine(this@GuidePagesActivity).run() }

        launch(
            Dispatchers.Main
        ){
            // The collect block is empty, so sent indexes are dropped; collecting only keeps the
            // page callback registered.
            @OptIn(ExperimentalCoroutinesApi::class)
            eventGuidePages().collect{

            }
        }

    }

    /**
     * Sends the selected index for pages 0 through 3, and nothing for a higher index. trySend does
     * not suspend, so when the flow's buffer is full a value is lost rather than blocking the UI
     * callback.
     */
    @ExperimentalCoroutinesApi
    private fun eventGuidePages() = callbackFlow {
        val eventGuidePage = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(findViewById<ViewPager2>(R.id.guideViewPager).currentItem == 3){
                    trySend(findViewById<ViewPager2>(R.id.guideViewPager).currentItem)
                } else if(findViewById<ViewPager2>(R.id.guideViewPager).currentItem < 3){
                    trySend(findViewById<ViewPager2>(R.id.guideViewPager).currentItem)
                }
            }
        }
        findViewById<ViewPager2>(R.id.guideViewPager).registerOnPageChangeCallback(eventGuidePage)

        // awaitClose holds the producer open until the collector is cancelled, then unregisters
        // the callback so the pager no longer references it.
        awaitClose {
            findViewById<ViewPager2>(R.id.guideViewPager).unregisterOnPageChangeCallback(eventGuidePage)
        }

    }

}
