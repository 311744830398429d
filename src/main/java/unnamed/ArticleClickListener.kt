/*
 * Handles clicks on the article detail screen, choosing the behaviour by an action code fixed at
 * construction. Every branch casts activity to ArticleDetailActivity, so any other object fails
 * with ClassCastException on click. Codes 0 to 9 cover zoom in and out, the settings dialog,
 * closing, reloading, sharing, opening in a browser, collecting, liking and chat. Any other code
 * throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import app.article.detail.textsetting.ArticleSettingDialog
import app.article.detail.textsetting.ArticleWebsitesFragment
import app.article.detail.textsetting.ChatDialogFragment
import app.articledetail.actions.ButtonDisableListener
import app.ads.AdLoaderHelper
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity

/** The name ArticleDetailActivity wires its buttons with. */
typealias ArticleDetailClickListener = ArticleClickListener

/**
 * action picks the when branch that onClick runs; activity is held untyped and cast to
 * ArticleDetailActivity inside each branch.
 */
class ArticleClickListener(val action: Int, val activity: Any) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = this.activity as ArticleDetailActivity
                (activity.pageAdapter as? ArticleWebsitesFragment)?.let {
                    it.easyReadFragment.zoomIn()
                    it.webReadFragment.zoomIn()
                }
            }

            1 -> {
                val activity = this.activity as ArticleDetailActivity
                (activity.pageAdapter as? ArticleWebsitesFragment)?.let {
                    it.easyReadFragment.zoomOut()
                    it.webReadFragment.zoomOut()
                }
            }

            //設定
            2 -> {
                val activity = this.activity as ArticleDetailActivity
                val articleData = activity.articleData
                val webViewType = activity.backgroundColor
                val webTextSize = activity.fontScale
                ArticleSettingDialog().apply {
                    // The keys WebViewType and WebTextSize are read back by
                    // ShareMenuClickListener's settings action. That action falls back to its own
                    // defaults when the dialog has no arguments.
                    val args = Bundle()
                    args.putParcelable("ArticleData", articleData)
                    args.putString("WebViewType", webViewType)
                    args.putInt("WebTextSize", webTextSize)
                    arguments = args
                    show(
                        activity.supportFragmentManager,
                        "ArticleSettingDialog"
                    )
                }
            }

            // 返回
            3 -> {
                (this.activity as ArticleDetailActivity).finish()
            }

            // 旋轉
            4 -> {
                val activity = this.activity as ArticleDetailActivity

                // 旋轉動畫
                AnimationUtils.loadAnimation(
                    PnnApplication.appContext(),
                    R.anim.anim_round_rotate
                ).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    // The animation listener is built around the clicked view v itself, then the
                    // animation starts on that view.
                    setAnimationListener(ButtonDisableListener(v))
                    v.startAnimation(this)
                }

                // 重新載入網頁
                (activity.pageAdapter as? ArticleWebsitesFragment)?.let {
                    it.webReadFragment.webView.reload()
                    it.easyReadFragment.webView.reload()
                }
            }

            // 分享
            5 -> {
                val activity = this.activity as ArticleDetailActivity
                // Shares only when articleData and its originURL are both non-null, sending
                // originURL as plain text. Opening in a browser (action 6) uses url instead.
                activity.articleData?.originURL?.let {
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra(Intent.EXTRA_TEXT, it)
                    intent.type = "text/plain"
                    activity.startActivity(intent)
                }
            }

            // 瀏覽器開啟
            6 -> {
                val activity = this.activity as ArticleDetailActivity
                // Leaves onClick without doing anything when articleData or its url is null.
                val url = activity.articleData?.url ?: return
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(intent)
            }

            // 收藏
            7 -> {
                val activity = this.activity as ArticleDetailActivity

                // Collecting requires login. A logged-out user gets a login notice labelled with
                // the article_collect string instead.
                if (ArticleDetailActivity.getStatusViewModel(activity).isLoggedIn) {
                    // Called on every logged-in collect click, before the request is made.
                    AdLoaderHelper.show(activity.supportFragmentManager)
                    // v.tag must hold a Boolean: true cancels the collect, false collects. A null
                    // or non-Boolean tag makes the cast throw. Cancelling goes through
                    // settingsViewModel, while collecting goes through articleViewModel.
                    if (v.tag as Boolean) {
                        // 取消收藏
                        val settingsViewModel = activity.settingsViewModel
                        settingsViewModel.postCancelCollect(activity.postId)
                    } else {
                        // 收藏
                        val viewModel = activity.articleViewModel
                        val postId = activity.postId
                        viewModel.collectPost(postId)
                    }
                } else {
                    val tipHint = activity.getString(R.string.article_collect)
                    activity.showLoginNotice(tipHint)
                }

            }
            // 按讚
            8 -> {

                val activity = this.activity as ArticleDetailActivity

                // Same login rule as collecting, but the notice uses the article_good string.
                if (ArticleDetailActivity.getStatusViewModel(activity).isLoggedIn) {
                    AdLoaderHelper.show(activity.supportFragmentManager)
                    // Same tag rule as collecting: true removes the like, false adds it. Both
                    // paths use articleViewModel with the activity's postId.
                    if (v.tag as Boolean) {
                        // 取消按讚
                        val viewModel = activity.articleViewModel
                        val postId = activity.postId
                        viewModel.removeLike(postId)

                    } else {
                        // 按讚
                        val viewModel = activity.articleViewModel
                        val postId = activity.postId
                        viewModel.addLike(postId)
                    }

                } else {
                    val tipHint = activity.getString(R.string.article_good)
                    activity.showLoginNotice(tipHint)
                }
            }

            // 聊天
            9 -> {
                val activity = this.activity as ArticleDetailActivity
                // The chat dialog opens only when the article has a title. It receives PostId and
                // Title in its arguments bundle.
                activity.articleData?.title?.let { title ->
                    val postId = activity.postId
                    ChatDialogFragment().apply {
                        val args = Bundle()
                        args.putString("PostId", postId)
                        args.putString("Title", title)
                        arguments = args

                        show(
                            activity.supportFragmentManager,
                            "ChatDialogFragment"
                        )
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
