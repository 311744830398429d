/*
 * Builds the article menu dialog: it reads the article from its arguments and wires every direct
 * child of the layout's root to a ShareMenuClickListener. The child's position decides which
 * action that entry runs.
 */
package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import unnamed.ShareMenuClickListener

/**
 * The article menu (arguments "ArticleData", "WebViewType", "WebTextSize"); each entry is handled
 * by ShareMenuClickListener under its action number.
 */
class ArticleSettingDialog : DialogFragment() {

    /**
     * Null until onCreateView runs, and stays null when the "ArticleData" argument is missing.
     */
    var article: SearchSuccess? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        article = arguments?.getParcelable("ArticleData")
        val root = inflater.inflate(R.layout.dialog_fragment_article_setting, container, false) as ViewGroup
        // The action number is the child's index in the root, so reordering or inserting children
        // in the layout changes which action each entry triggers.
        root.children.forEachIndexed { action, entry -> entry.setOnClickListener(ShareMenuClickListener(action, this)) }
        return root
    }
}
