/*
 * Shows a PTT post as one scrolling list: the body sections first, then the comments, through a
 * ConcatAdapter. Once the view exists it observes the two PTT content live data and shows the
 * loading overlay. It then launches the content fetch. currentPage, isLastPage and comments are
 * shared with BottomScrollListener and the observers, which page in more comments.
 */
package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoaderHelper
import app.article.diff.DataDiffCallback
import app.article.diff.SectionDiffCallback
import app.articledetail.actions.ArticleDetailApiViewModel
import app.articledetail.actions.getPttContent
import app.articles.ads.AnalyticsFragment
import app.chat.adapter.ReactionAdapter
import app.chat.adapter.SectionAdapter
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.articleDetail.response.DataX
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PttContentObserver

/**
 * A PTT post (argument "PostId"): title, author, board and date, then the body sections and the
 * comments in one list; the next comment page loads at the bottom (BottomScrollListener).
 */
class PostFragment : AnalyticsFragment() {

    /**
     * Koin supplies this view model, scoped to the fragment, so an in-flight fetch outlives view
     * recreation.
     */
    val viewModel: ArticleDetailApiViewModel by viewModel()

    @JvmField
    var postId = ""

    /** The comment page last asked for; the content call brings page 1. */
    @JvmField
    var currentPage = 1

    /**
     * Guards paging, so no further comment page is requested after the last one.
     */
    @JvmField
    var isLastPage = false

    /**
     * Accumulates comments across pages; it is not reset when the view is recreated.
     */
    @JvmField
    val comments: MutableList<DataX> = mutableListOf()

    lateinit var pttCommentAdapter: ReactionAdapter

    lateinit var pttBodyAdapter: SectionAdapter

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        postId = arguments?.getString("PostId") ?: ""
        // Both adapters are rebuilt with each view, so they start empty after recreation.
        pttBodyAdapter = SectionAdapter(SectionDiffCallback())
        pttCommentAdapter = ReactionAdapter(DataDiffCallback())

        val root = inflater.inflate(R.layout.fragment_post, container, false)
        root.findViewById<RecyclerView>(R.id.pttRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The order of the adapters fixes the layout: body sections always come above the
            // comments.
            adapter = ConcatAdapter(pttBodyAdapter, pttCommentAdapter)
            // The listener gets the fragment itself so it can read and update the paging fields.
            addOnScrollListener(BottomScrollListener(this@PostFragment))
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same observer class serves both streams; the first argument (0 or 1) tells it which
        // one it is handling.
        viewModel.pttContentAltLiveData.observe(viewLifecycleOwner, PttContentObserver(0, this))
        viewModel.pttContentLiveData.observe(viewLifecycleOwner, PttContentObserver(1, this))
        // Does nothing when the overlay is already showing, and the overlay stays until
        // AdLoaderHelper.dismissLoading is called.
        AdLoaderHelper.showLoading(childFragmentManager)
        viewModel.viewModelScope.launch { viewModel.getPttContent(postId) }
    }
}
