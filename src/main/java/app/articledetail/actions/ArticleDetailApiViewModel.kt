/*
 * Loads and submits the data of one article's detail page through the service reached from the
 * injected holder, and each public method launches its own coroutine in viewModelScope. Four
 * methods make their call on Dispatchers.IO, then, back on the scope's dispatcher, set their
 * LiveData to a success resource holding the body, or to an error resource when the body is null
 * or an exception is thrown. The other methods hand the post id to routine objects or to suspend
 * helpers. Calls never cancel one another, so overlapping requests for one field can finish in
 * either order.
 */
package app.articledetail.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.articles.ads.ArticleViewModel
import app.wrap.profile.ProfileServiceHolder
import com.nornevo.pnn.dto.Resource
import com.nornevo.pnn.dto.articleDetail.response.AddLikeDto
import com.nornevo.pnn.dto.articleDetail.response.ArticleCommentDto
import com.nornevo.pnn.dto.articleDetail.response.ArticleDetailDto
import com.nornevo.pnn.dto.articleDetail.response.CollectPostDto
import com.nornevo.pnn.dto.articleDetail.response.CommentDto
import com.nornevo.pnn.dto.articleDetail.response.NewCommentDto
import com.nornevo.pnn.dto.articleDetail.response.PttContentDto
import com.nornevo.pnn.dto.articleDetail.response.RemoveLikeDto
import com.nornevo.pnn.dto.articleDetail.response.SocialInfoDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

/**
 * The holder is read again on every call through its service property, so every request uses
 * whatever service it holds at that moment.
 */
class ArticleDetailApiViewModel(
    val articleDetailModel: ProfileServiceHolder
) : ArticleViewModel(), KoinComponent {
    /**
     * Each field is created on first access by either an observer or a finished request, and keeps
     * only the last resource set on it.
     */
    val articleDetailLiveData by lazy { MutableLiveData<Resource<ArticleDetailDto>>() }
    val socialInfoLiveData by lazy { MutableLiveData<Resource<SocialInfoDto>>() }
    val addLikeLiveData by lazy { MutableLiveData<Resource<AddLikeDto>>() }
    val removeLikeAltLiveData by lazy { MutableLiveData<Resource<RemoveLikeDto>>() }
    val collectPostLiveData by lazy { MutableLiveData<Resource<CollectPostDto>>() }
    val removeLikeLiveData by lazy { MutableLiveData<Resource<RemoveLikeDto>>() }
    val pttContentAltLiveData by lazy { MutableLiveData<Resource<PttContentDto>>() }
    val pttContentLiveData by lazy { MutableLiveData<Resource<PttContentDto>>() }
    val commentLiveData by lazy { MutableLiveData<Resource<CommentDto>>() }
    val newCommentLiveData by lazy { MutableLiveData<Resource<NewCommentDto>>() }
    val articleCommentLiveData by lazy { MutableLiveData<Resource<ArticleCommentDto>>() }

    /**
     * The page size is always sent as the string "10", and the page is passed through unchanged,
     * so page numbering follows the service's rules.
     */
    fun fetchArticleComments(postId: String, page: String) {
        viewModelScope.launch {
            try {
                // withContext suspends this coroutine until the call returns, keeping the network
                // work off the main thread, while the later value assignments run back on the
                // scope's dispatcher.
                val response = withContext(Dispatchers.IO) {
                    articleDetailModel.service.getComments(postId, page, "10")
                }
                val res = response.body()
                if (res != null) {
                    articleCommentLiveData.value = Resource.success(res)
                } else {
                    // A missing body is reported the same way as a thrown exception, so observers
                    // cannot tell the two failures apart.
                    articleCommentLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                articleCommentLiveData.value = Resource.error("", null)
            }
        }
    }

    fun fetchNewComments(postId: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The result of the featured-comments call is stored in newCommentLiveData,
                    // not in commentLiveData.
                    articleDetailModel.service.getFeaturedComments(postId)
                }
                val res = response.body()
                if (res != null) {
                    newCommentLiveData.value = Resource.success(res)
                } else {
                    newCommentLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                newCommentLiveData.value = Resource.error("", null)
            }
        }
    }

    fun fetchSocialInfo(postId: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    articleDetailModel.service.getSocialInfo(postId)
                }
                val res = response.body()
                if (res != null) {
                    socialInfoLiveData.value = Resource.success(res)
                } else {
                    socialInfoLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                socialInfoLiveData.value = Resource.error("", null)
            }
        }
    }

    /**
     * The content is sent as given, with no check here for an empty or blank text, and the result
     * goes to commentLiveData.
     */
    fun postComment(postId: String, content: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    articleDetailModel.service.createComment(postId, content)
                }
                val res = response.body()
                if (res != null) {
                    commentLiveData.value = Resource.success(res)
                } else {
                    commentLiveData.value = Resource.error("", null)
                }
            } catch (e: Exception) {
                commentLiveData.value = Resource.error("", null)
            }
        }
    }

    /** Launchers for the calls whose bodies stand in the routine files of this package. */
    fun postHasCollected(postId: String) {
        // The label is needed because inside launch the receiver is the coroutine scope, and the
        // trailing parentheses invoke the routine object at once.
        viewModelScope.launch { PostHasCollectedRoutine(this@ArticleDetailApiViewModel, postId)() }
    }

    fun collectPost(postId: String) {
        viewModelScope.launch { PostCollectPostRoutine(this@ArticleDetailApiViewModel, postId)() }
    }

    fun addLike(postId: String) {
        // postAddLike is called straight from the launched coroutine rather than through a routine
        // object.
        viewModelScope.launch { postAddLike(postId) }
    }

    fun removeLike(postId: String) {
        viewModelScope.launch { PostRemoveLikeRoutine(this@ArticleDetailApiViewModel, postId)() }
    }

    fun fetchPttComment(postId: String, page: String) {
        // The page is passed on as a string, in the same way as in fetchArticleComments.
        viewModelScope.launch { getPttComment(postId, page) }
    }
}
