/*
 * Shows the user's collected articles in a vertical list with swipe handling, and shows a notice
 * dialog each time it is created while the never-remind preference is off. onCreate builds the
 * adapter and gives it to CollectArticleSwipeCallback through an ItemTouchHelper, then observes
 * cancelCollectResult and collectArticlesResult on SettingViewModel. It then starts
 * InitSubjectCoroutine on MainScope, shows the loading dialog and calls getCollectArticles, in
 * that order. bindBannerText lets the adapter colour a title from its own current list. onDestroy
 * cancels the scope, which stops that coroutine if it is still running.
 */
package com.nornevo.pnn.main.setting.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.main.base.BaseActivity
import app.ads.PreferencesDataStoreUtil
import app.ui.search.BannerBindingListener
import app.collect.adapter.CollectArticlesAdapter
import app.collect.swipe.CollectArticleSwipeCallback
import app.setting.collect.CloseActivityListener
import app.setting.collect.CollectArticlesObserver
import app.setting.collect.RemoveCollectObserver
import app.setting.collect.NoticeDialogClickListener
import app.setting.collect.CancelDialogListener
import app.setting.collect.InitSubjectCoroutine
import app.setting.viewmodel.SettingViewModel
import app.search.diff.SearchPostDiffCallback
import app.ads.AdLoaderHelper
import app.client.core.ext.mappingWithColor
import kotlinx.android.synthetic.main.activity_collect_articles.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.recyclerview.widget.ItemTouchHelper

class CollectArticlesActivity :
    BaseActivity(),
    CoroutineScope by MainScope(),
    BannerBindingListener {

    val collectViewModel: SettingViewModel by viewModel()
    /**
     * Must be set before bindBannerText is called and before the swipe callback is built, since
     * both use this same instance.
     */
    lateinit var collectArticlesAdapter: CollectArticlesAdapter

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    override fun bindBannerText(position: Int, title: TextView?) {
        // The position indexes the adapter's currentList, so it has to match what is on screen; a
        // non-SearchSuccess item throws ClassCastException. The adapter passes no title view.
        val item = collectArticlesAdapter.currentList[position] as SearchSuccess
        item.mappingWithColor(this, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_articles)
        logScreen(CollectArticlesActivity::class.java.simpleName)

        // Read once per onCreate. While it stays false the dialog appears on every creation,
        // including after rotation.
        val isNeverRemind = PreferencesDataStoreUtil.isNeverRemind()
        // 未選擇不再提醒時 到收藏文章頁顯示提示文字
        if (!isNeverRemind) {
            // Inflated with a null parent, so layout params on the XML root are not applied; the
            // dialog supplies its own container.
            val view = LayoutInflater.from(this@CollectArticlesActivity)
                .inflate(R.layout.view_collect_notice, null)

            val neverNoticeLabel = view.findViewById<TextView>(R.id.neverNoticeLabel)
            val noticeConfirm = view.findViewById<TextView>(R.id.noticeConfirm)
            // Built with no title or buttons; the only controls are the two views in the inflated
            // layout. Listeners are attached after show, but clicks can only arrive later on the
            // main thread, so none are lost.
            val dialog = AlertDialog.Builder(this)
                .create()

            dialog.setView(view)
            dialog.show()
            // The label's listener gets both the activity and the dialog, while the confirm
            // button's listener gets only the dialog.
            neverNoticeLabel.setOnClickListener(NoticeDialogClickListener(this, dialog))
            noticeConfirm.setOnClickListener(CancelDialogListener(dialog))
        }

        val searchDiff = SearchPostDiffCallback()
        /** 初始化收藏文章  adapter  */
        collectArticlesAdapter = CollectArticlesAdapter(searchDiff, this)
        val layoutManager = LinearLayoutManager(
            /* context = */ this,
            /* orientation = */ RecyclerView.VERTICAL,
            /* reverseLayout = */ false
        )

        /** 設定list table  */
        collectRecyclerView.apply {
            setHasFixedSize(true)
            // The helper and the list share one adapter, so the positions the swipe callback
            // receives index the list shown on screen.
            ItemTouchHelper(CollectArticleSwipeCallback(collectArticlesAdapter))
                .attachToRecyclerView(this)
            setLayoutManager(layoutManager)
            this.adapter = collectArticlesAdapter
        }

        /** 關閉當前頁面  */
        collectArticlesBackImg
            .setOnClickListener(CloseActivityListener(this))

        /** 觀察 收藏資料狀態被異動的 loading state  */
        collectViewModel.cancelCollectResult
            .observe(this, RemoveCollectObserver(this))

        /** 收藏成功的文章  */
        collectViewModel.collectArticlesResult
            .observe(this, CollectArticlesObserver(this))

        // Started before getCollectArticles so the subscription is already in place when the
        // request returns; it runs on MainScope, which is cancelled in onDestroy.
        launch(Dispatchers.Main) {
            InitSubjectCoroutine(this@CollectArticlesActivity)()
        }
        // The loading dialog is shown right before getCollectArticles; dismissing it is left to
        // the observers registered above.
        AdLoaderHelper.showLoading(supportFragmentManager)
        /** 取得收藏文章列表  */
        collectViewModel.getCollectArticles()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so no job launched on this scope is still running once
        // the activity is torn down.
        cancel()
        super.onDestroy()
    }
}
