package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornevo.pnn.dto.search.response.SearchSuccess
import unnamed.ShareMenuClickListener

/**
 * The article menu (arguments "ArticleData", "WebViewType", "WebTextSize"); each entry is handled
 * by ShareMenuClickListener under its action number.
 */
class ArticleSettingDialog : DialogFragment() {

    var article: SearchSuccess? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        article = arguments?.getParcelable("ArticleData")
        val context = requireContext()
        val labels = listOf("Close", "Share", "Copy link", "Open in browser", "Text settings", "Report", "Rate the app")
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            labels.forEachIndexed { action, label ->
                addView(TextView(context).apply {
                    text = label
                    setPadding(48, 32, 48, 32)
                    setOnClickListener(ShareMenuClickListener(action, this@ArticleSettingDialog))
                })
            }
        }
    }
}
