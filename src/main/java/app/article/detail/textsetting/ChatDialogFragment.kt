/*
 * Shows a post's featured comments in a pager dialog, backed by ArticleDetailApiViewModel. After
 * the view exists it observes the new-comment and comment live data, then asks the view model for
 * the post's new comments. Tapping the title opens ChatActivity and dismisses the dialog; any
 * running timer is cancelled when the view goes away.
 */
package app.article.detail.textsetting

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.article.diff.CommentSuccessDiffCallback
import app.articledetail.actions.ArticleDetailApiViewModel
import app.chat.adapter.NewCommentAdapter
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ChatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The quick comments of a post (arguments "PostId", "Title"): the featured comments in a pager
 * (NewCommentObserver); a tap on the title opens the full list in ChatActivity.
 */
class ChatDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Koin provides the view model, scoped to this fragment, so it survives view recreation.
     */
    val chatViewModel: ArticleDetailApiViewModel by viewModel()

    @JvmField
    var postId = ""

    @JvmField
    var chatAdapter: NewCommentAdapter? = null

    @JvmField
    var timer: CountDownTimer? = null

    /**
     * Returns null before onCreateView has returned and after the view is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stays empty when the argument is missing, and the empty id is still what
        // fetchNewComments receives.
        postId = arguments?.getString("PostId") ?: ""
        val title = arguments?.getString("Title")
        chatAdapter = NewCommentAdapter(CommentSuccessDiffCallback())

        val root = inflater.inflate(R.layout.dialog_fragment_chat, container, false)
        root.findViewById<TextView>(R.id.chatTitleLabel).apply {
            text = title
            setOnClickListener {
                // Passes the same "PostId" and "Title" on, so the full list opens for the same
                // post.
                startActivity(Intent(context, ChatActivity::class.java).putExtra("PostId", postId).putExtra("Title", title))
                dismissAllowingStateLoss()
            }
        }
        root.findViewById<ViewPager2>(R.id.chatViewPager).adapter = chatAdapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view's lifecycle, so a recreated view does not leave
        // duplicate observers on the view model.
        chatViewModel.newCommentLiveData.observe(viewLifecycleOwner, NewCommentObserver(this))
        chatViewModel.commentLiveData.observe(viewLifecycleOwner, StatusObserver(this))
        // Runs every time a view is created, so recreating the view fetches again.
        chatViewModel.fetchNewComments(postId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it cannot tick into a destroyed view; clearing it lets a later view
        // start fresh.
        timer?.cancel()
        timer = null
    }
}
