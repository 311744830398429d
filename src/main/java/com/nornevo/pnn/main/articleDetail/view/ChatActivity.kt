/*
 * Shows a post's comments as a paged list, with the post id and title read from the launching
 * intent. onCreate sets up the list, binds two LiveData observers and requests page 1.
 * reloadComments advances to the next page and requests it, sharing postId and pageNumber with
 * that first call. onDestroy stops the adapter's timer.
 */
package com.nornevo.pnn.main.articleDetail.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoaderHelper
import app.ads.RandomImagePicker
import app.chat.adapter.CommentAdapter
import app.article.diff.CommentDiffCallback
import app.article.detail.textsetting.ChatScrollListener
import app.article.detail.textsetting.ClearCommentsObserver
import app.article.detail.textsetting.CommentsObserver
import app.articledetail.actions.ArticleDetailApiViewModel
import app.articledetail.actions.ArticleDetailViewHelper
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.articleDetail.response.Comment
import com.nornevo.pnn.main.base.BaseActivity
import com.nornevo.pnn.widget.CustomLinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChatSendClickListener

class ChatActivity:BaseActivity()
{
    val viewModel:ArticleDetailApiViewModel by viewModel()

    val statusViewModelProvider:ArticleDetailViewHelper by viewModel()

    @JvmField
    var adapter:CommentAdapter? = null

    @JvmField
    var postId:String = ""

    /**
     * One-based page index, sent as a string. The first load uses 1, and each reloadComments call
     * increments it before requesting, so the first reload asks for page 2.
     */
    @JvmField
    var pageNumber:Int = 1

    @JvmField
    var comments: MutableList<Comment> = mutableListOf()

    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState:Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        val _name = ChatActivity::class.java.simpleName
        logScreen(_name)

        val _titleLbl:TextView = findViewById(R.id.chatTitleLabel)
        _titleLbl.text = intent.getStringExtra("Title")

        intent.getStringExtra("PostId")?.let {
            postId = it
        }

        val _backBtn:ImageView = findViewById(R.id.chatBackImg)
        _backBtn.setOnClickListener(
                ChatSendClickListener(0, this)
        )

        val sendBtn:TextView = findViewById(R.id.sendChatLabel)
        sendBtn.setOnClickListener(
                ChatSendClickListener(1, this)
        )
        // Picks a random drawable id from commentImageIds for the empty-list image and caches the
        // retrieved data on disk; random() throws if that collection is empty.
        Glide.with(this).apply {
            load(

                    RandomImagePicker.commentImageIds.random()).diskCacheStrategy(DiskCacheStrategy.DATA).into(
                    findViewById<ImageView>(R.id.noMessageImg)
            )
        }
    adapter = CommentAdapter(CommentDiffCallback())
    val lm: LinearLayoutManager = CustomLinearLayoutManager(this)
    lm.orientation = LinearLayoutManager.VERTICAL
    // Prefetch count and item view cache size set how many rows are prepared ahead and kept
    // off-screen. setHasFixedSize tells RecyclerView that adapter content changes do not alter its
    // own size.
    lm.initialPrefetchItemCount = 5
    findViewById<RecyclerView>(R.id.chatRecyclerView).setItemViewCacheSize(2)

    findViewById<RecyclerView>(R.id.chatRecyclerView).apply {
        layoutManager =lm
        setHasFixedSize(true)
        // Qualified because, inside apply, an unqualified adapter means RecyclerView.adapter
        // rather than this activity's field.
        adapter = this@ChatActivity.adapter
        addOnScrollListener(
                ChatScrollListener(this@ChatActivity)
        )
    }

    viewModel.articleCommentLiveData.observe(this, CommentsObserver(this))

        viewModel.commentLiveData.observe(this, ClearCommentsObserver(this))

        AdLoaderHelper.loadAd(supportFragmentManager)
        viewModel.fetchArticleComments(
                postId, pageNumber.toString())
    }

    fun reloadComments()
    {
        AdLoaderHelper.loadAd(supportFragmentManager)
        // The page number is incremented before the request is sent.
        pageNumber++
        viewModel.fetchArticleComments(
                postId, pageNumber.toString())
    }

    /**
     * Cancels the adapter's timer and drops the reference so it stops once this screen is gone.
     */
    override fun onDestroy()
    {
        super.onDestroy()
        adapter?.let {
            it.timer?.cancel()
            it.timer = null
        }
    }
}
