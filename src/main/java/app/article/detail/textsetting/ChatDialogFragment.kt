package app.article.detail.textsetting

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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

    val chatViewModel: ArticleDetailApiViewModel by viewModel()

    @JvmField
    var postId = ""

    @JvmField
    var chatAdapter: NewCommentAdapter? = null

    @JvmField
    var timer: CountDownTimer? = null

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        postId = arguments?.getString("PostId") ?: ""
        val title = arguments?.getString("Title")
        chatAdapter = NewCommentAdapter(CommentSuccessDiffCallback())

        val titleLabel = TextView(context).apply {
            text = title
            setOnClickListener {
                startActivity(Intent(context, ChatActivity::class.java).putExtra("PostId", postId).putExtra("Title", title))
                dismissAllowingStateLoss()
            }
        }
        val numberOneLabel = TextView(context).apply { id = R.id.numberOneLabel }
        val chatViewPager = ViewPager2(context).apply {
            id = R.id.chatViewPager
            adapter = chatAdapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleLabel)
            addView(numberOneLabel)
            addView(chatViewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatViewModel.newCommentLiveData.observe(viewLifecycleOwner, NewCommentObserver(this))
        chatViewModel.commentLiveData.observe(viewLifecycleOwner, StatusObserver(this))
        chatViewModel.fetchNewComments(postId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
    }
}
