package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import com.nornevo.pnn.widget.CustomWebView

/**
 * One page of ArticleWebsitesFragment: a CustomWebView showing the "Url" argument. Its client,
 * swipe and leave listeners are WebPageClient, MotionWebViewListener and ArticleFinishCallback.
 */
class WebViewFragment : Fragment() {
    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreateView.
         */
        const val URL = "Url"
        const val PAGE_MODE = "PageMode"

        fun newInstance(url: String?, pageMode: String) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(URL, url)
                putString(PAGE_MODE, pageMode)
            }
        }
    }

    lateinit var webView: CustomWebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing mode becomes the empty string, which the listeners get as is.
        val pageMode = arguments?.getString(PAGE_MODE) ?: ""
        // A new web view on each view creation, so the page loads again from the URL argument.
        webView = CustomWebView(requireContext(), null)
        webView.webViewClient = WebPageClient(webView, this, pageMode)
        webView.setOnTouchLister(MotionWebViewListener(this, pageMode))
        webView.setLeaveLister(ArticleFinishCallback(this, pageMode))
        (activity as? ArticleDetailActivity)?.let { setFontScale(it.fontScale) }
        // Without a URL argument the view stays blank.
        arguments?.getString(URL)?.let { webView.loadUrl(it) }
        return webView
    }

    /** The text zoom in percent (100, 125 or 150). */
    fun setFontScale(fontScale: Int) {
        // textZoom is a percentage: 125 shows text at 1.25 times its normal size.
        webView.settings.textZoom = fontScale
    }

    /** The bar's zoom buttons (forwardPageImg, backPageImg). */
    fun zoomIn() {
        webView.zoomIn()
    }

    fun zoomOut() {
        webView.zoomOut()
    }

    /** Called by WebPageClient when a page has finished loading; nothing else waits for it. */
    fun onPageLoaded() {
    }
}
