/*
 * Handles menu clicks inside ArticleSettingDialog, choosing the behaviour by an action code fixed
 * at construction. Each branch casts target to ArticleSettingDialog. Most branches launch an
 * intent or another dialog from that dialog, then close it with dismissAllowingStateLoss, which
 * does not fail after state is saved. Codes outside 0 to 6 throw NullPointerException.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.article.detail.textsetting.ArticleSettingDialog
import app.article.detail.textsetting.TextSettingDialog
import com.nornevo.pnn.R

class ShareMenuClickListener(val action: Int, val target: Any) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // 關閉
            0 -> {
                val dialog = target as ArticleSettingDialog
                dialog.dismissAllowingStateLoss()
            }

            // 分享
            1 -> {
                val dialog = target as ArticleSettingDialog
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                // originURL may be null here, and the share intent is still started.
                intent.putExtra(Intent.EXTRA_TEXT, dialog.article?.originURL ?: null)
                intent.type = "text/plain"
                dialog.startActivity(intent)
                dialog.dismissAllowingStateLoss()
            }

            // 複製連結
            2 -> {
                val dialog = target as ArticleSettingDialog
                (dialog.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                    // Copies the article's url, not originURL, under the clip label CopyLink.
                    setPrimaryClip(ClipData.newPlainText("CopyLink", dialog.article?.url ?: null))
                }
                Toast.makeText(dialog.context, dialog.getString(R.string.copied), Toast.LENGTH_SHORT)
                    .show()
                dialog.dismissAllowingStateLoss()
            }

            // 瀏覽器開啟
            3 -> {
                val dialog = target as ArticleSettingDialog
                // When article is null nothing runs, and the dialog stays open.
                dialog.article?.let {
                    val uri = Uri.parse(it.url)
                    dialog.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    dialog.dismissAllowingStateLoss()
                }
            }
            // 設定
            4 -> {
                val dialog = target as ArticleSettingDialog
                // Bundle.getInt returns 0 for a missing key, so 100 only applies when the dialog
                // has no arguments at all. The same holds for white.
                val webViewType = dialog.arguments?.getString("WebViewType") ?: "white"
                val webTextSize = dialog.arguments?.getInt("WebTextSize") ?: 100
                // TextSettingDialog is shown only while the dialog is attached to an activity. The
                // settings dialog is dismissed either way.
                dialog.activity?.apply {
                    TextSettingDialog().apply {
                        val args = Bundle()
                        args.putString("WebViewType", webViewType)
                        args.putInt("WebTextSize", webTextSize)
                        arguments = args
                        show(supportFragmentManager, "")
                    }
                }
                dialog.dismissAllowingStateLoss()
            }
            // 壞文投拆
            5 -> {
                val dialog = target as ArticleSettingDialog
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("report@newsapp.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, dialog.getString(R.string.report_sub_title))
                // report_title is used as a format string filled with the article title, or with
                // null when there is no article.
                val text = String.format(
                    dialog.getString(R.string.report_title),
                    dialog.article?.title ?: null
                )
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // message/rfc822 limits the choice to apps that handle email messages.
                intent.setType("message/rfc822")
                try {
                    dialog.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app can handle this intent; the dialog is still dismissed below.
                }
                dialog.dismissAllowingStateLoss()
            }
            // 開啟商店頁面
            6 -> {
                val dialog = target as ArticleSettingDialog
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.newsapp&hl=zh_TW")
                // Opens the app's store listing through ACTION_VIEW, then dismisses the dialog.
                dialog.startActivity(Intent(Intent.ACTION_VIEW, uri))
                dialog.dismissAllowingStateLoss()
            }
            else -> throw NullPointerException()
        }
    }
}
