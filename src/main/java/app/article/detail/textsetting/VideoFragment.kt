package app.article.detail.textsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.articles.ads.AnalyticsFragment
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess

/**
 * A video post (argument "ArticleDetail", the SearchSuccess): a YouTube player, set up by
 * YouTubeInitListener; a right swipe may leave the article (ArticleTouchListener).
 */
class VideoFragment : AnalyticsFragment() {
    companion object {
        /** The YouTube Data API key; its value is not in the tree. */
        const val YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"
    }

    var article: SearchSuccess? = null
    var youtubePlayer: YouTubePlayer? = null
    /**
     * Start and current touch points, kept here for ArticleTouchListener's swipe check.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    var touchX = 0f
    var touchY = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Null when the argument is missing.
        article = arguments?.getParcelable("ArticleDetail")
        val root = inflater.inflate(R.layout.fragment_video, container, false)
        root.findViewById<View>(R.id.videoPlayerContainer).setOnTouchListener(ArticleTouchListener(this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerFragment = YouTubePlayerSupportFragmentX.newInstance()
        // replace drops whatever is in the container, so a recreated view does not stack players.
        childFragmentManager.beginTransaction().replace(R.id.videoPlayerContainer, playerFragment).commit()
        // commit is asynchronous, so this runs before the player is attached; the result reaches
        // YouTubeInitListener.
        playerFragment.initialize(YOUTUBE_API_KEY, YouTubeInitListener(this))
    }
}
