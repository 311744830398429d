/*
 * Displays one article, fetched by the PostId intent extra, with toolbar buttons, social counters,
 * collect and like state, and a banner ad. onCreate inflates the binding and wires each button to
 * an ArticleDetailClickListener, told apart by an integer code. It then starts the article request
 * and subscribes observers to the view models' LiveData streams. Each observer receives this
 * activity, so results flow back into its public fields and binding. onResume re-requests social
 * info on every return to the foreground, and re-requests collect status only when an
 * authorization value is present.
 */
package com.nornevo.pnn.main.articleDetail.view

import android.app.AlertDialog
import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.ads.AdLoaderHelper
import app.ads.PreferencesDataStoreUtil
import app.news.core.databinding.ActivityArticleDetailBinding
import app.articles.ads.AnalyticsFragment
import app.article.detail.textsetting.AdLoadCallback
import app.article.detail.textsetting.ArticleDetailObserver
import app.article.detail.textsetting.CancelCollectObserver
import app.article.detail.textsetting.CollectObserver
import app.article.detail.textsetting.LikeObserver
import app.article.detail.textsetting.SocialInfoObserver
import app.articledetail.actions.ArticleDetailApiViewModel
import app.articledetail.actions.ArticleDetailViewHelper
import app.articledetail.actions.getPost
import app.setting.viewmodel.SettingViewModel
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.main.base.BaseActivity
import com.nornevo.pnn.main.setting.view.SettingActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ArticleDetailClickListener
import unnamed.RemoveLikeObserver

class ArticleDetailActivity : BaseActivity()
{
    companion object
    {
        const val defaultValue:Int = 0

        // Exposes the binding and the private statusViewModel to code outside the class;
        // @JvmStatic lets Java callers reach both as static methods on the activity class.
        @JvmStatic
        fun getViewBinding(activity: ArticleDetailActivity) = activity.viewBinding

        @JvmStatic
        fun getStatusViewModel(activity: ArticleDetailActivity) = activity.statusViewModel
    }

    lateinit var viewBinding:ActivityArticleDetailBinding
    private var hasLoaded = false

    @JvmField
    var searchSuccess : SearchSuccess? = null
    /**
     * Read-only alias of searchSuccess; it returns whatever was last assigned there, including
     * null.
     */
    val articleData get() = searchSuccess
    @JvmField
    var pageAdapter : AnalyticsFragment? = null
    var backgroundColor = "white"

    var fontScale = 100

    /**
     * The Koin viewModel() delegate resolves lazily on first access and stores the instance in
     * this activity's ViewModelStore, so the same instance survives configuration changes.
     */
    val articleViewModel: ArticleDetailApiViewModel by viewModel()

    private val statusViewModel: ArticleDetailViewHelper by viewModel()

    val settingsViewModel: SettingViewModel by viewModel()

    @JvmField
    var postId = ""

    @JvmField
    var tag = ""

    @JvmField
    var hasPttContent = false

    var pageMode = ""

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Builds a dialog from the view_login_notice layout with title as its heading. The cancel
     * label only dismisses it. The go label opens SettingActivity with NeedLogin set to true and a
     * fade transition, then dismisses the dialog.
     */
    fun showLoginNotice(title: String)
    {
        val alertDialogView = LayoutInflater.from(this).inflate(R.layout.view_login_notice, null)
        val noLbl: TextView = alertDialogView.findViewById(R.id.cancelLoginLabel)
        val yesLbl: TextView = alertDialogView.findViewById(R.id.goLoginLabel)
        val show: TextView = alertDialogView.findViewById(R.id.loginNoticeTitleLabel)
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        alertDialog.setView(alertDialogView)
        alertDialog.show()
        show.setText(title)
        noLbl.setOnClickListener {
            alertDialog.cancel()
        }
        yesLbl.setOnClickListener {
            val goMain = Intent(this, SettingActivity::class.java)
            goMain.putExtra("NeedLogin", true)
            startActivity(goMain)
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            alertDialog.cancel()
        }
    }

    /**
     * Returns the assets of this activity's Resources object instead of the inherited lookup.
     */
    override fun getAssets(): AssetManager = resources.assets

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityArticleDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        val name: String = ArticleDetailActivity::class.java.simpleName
        logScreen(name)
        pageMode = getString(R.string.web_mode)

        // These views start with a Boolean false tag, so a later read of the tag yields a Boolean
        // instead of null.
        viewBinding.starImg.tag = false
        viewBinding.goodImg.tag  = false
        viewBinding.goodCountLabel.tag  = false
        // Every toolbar control shares one listener class; the integer passed in, together with
        // this activity, is what distinguishes one control's listener from another's.
        viewBinding.articleSettingImg.setOnClickListener(
            ArticleDetailClickListener(2, this)
        )
        viewBinding.articleDetailBackImg.setOnClickListener(
            ArticleDetailClickListener(3, this)
        )
        viewBinding.articleRefreshImg.setOnClickListener(
            ArticleDetailClickListener(4, this)
        )
        viewBinding.shareImg.setOnClickListener(
            ArticleDetailClickListener(5, this)
        )
        viewBinding.articleDetailOrigin.setOnClickListener(
            ArticleDetailClickListener(6, this)
        )
        viewBinding.starImg.setOnClickListener(
            ArticleDetailClickListener(7, this)
        )
        viewBinding.goodImg.setOnClickListener(
            ArticleDetailClickListener(8, this)
        )
        viewBinding.messageImg.setOnClickListener(
            ArticleDetailClickListener(9, this)
        )
        // The ad load and article request run only when a PostId extra is present. getPost runs in
        // articleViewModel's viewModelScope, so it is cancelled when that view model is cleared,
        // not when the activity is recreated.
        intent.getStringExtra("PostId")?.let {
            postId = it
            AdLoaderHelper.loadAd(supportFragmentManager)

            articleViewModel.viewModelScope.launch { articleViewModel.getPost(postId) }
        }
        viewBinding.forwardPageImg.setOnClickListener(
            ArticleDetailClickListener(0, this)
        )

        viewBinding.backPageImg.setOnClickListener(
            ArticleDetailClickListener(1, this)
        )

        // The observers are bound to this activity's lifecycle, so they receive updates only while
        // it is started and are removed when it is destroyed. The two RemoveLikeObserver instances
        // differ only by their integer code and the stream they watch.
        articleViewModel.articleDetailLiveData.observe(this, ArticleDetailObserver(this))

        articleViewModel.socialInfoLiveData.observe(this, SocialInfoObserver(this))

        articleViewModel.collectPostLiveData.observe(this, CollectObserver(this))

        settingsViewModel.cancelCollectResult.observe(this, CancelCollectObserver(this))

        articleViewModel.removeLikeLiveData.observe(this, RemoveLikeObserver(0, this))

        articleViewModel.addLikeLiveData.observe(this, LikeObserver(this))

        articleViewModel.removeLikeAltLiveData.observe(this, RemoveLikeObserver(1, this))

        // The banner is built in code and gets an AdLoadCallback holding both this activity and
        // the AdView; an AdRequest is then built and loaded straight away.
        val adView = AdView(this)
        adView.apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId("ca-app-pub-0000000000000000/0000000000")
            setAdListener(AdLoadCallback(this@ArticleDetailActivity, this))
            AdRequest.Builder().apply {
                adView.loadAd(build())
            }
        }
    }

    override fun onResume()
    {
        // Because this runs on every resume, counts and collect state are refreshed each time the
        // screen returns. postHasCollected is skipped whenever getAuthorization returns null.
        super.onResume()
        articleViewModel.fetchSocialInfo(postId)
        PreferencesDataStoreUtil.getAuthorization()?.let {
            articleViewModel.postHasCollected(postId)
        }
    }
}
