/*
 * Starts playback for a video fragment once the YouTube player has initialised, or shows a short
 * failure message if it has not. On a fresh start it stores the player on the fragment and loads
 * the video taken from the article URL. It also keeps the playback position across fullscreen
 * changes.
 */
package app.article.detail.textsetting

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.widget.Toast
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity

class YouTubeInitListener(val fragment: VideoFragment) :
    YouTubePlayer.OnInitializedListener {


    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        errorReason: YouTubeInitializationResult
    ) {
            Toast.makeText(fragment.context, fragment.getString(R.string.video_failure), Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        youTubePlayer: YouTubePlayer,
        wasRestored: Boolean
    ) {
        // A restored player is left as it is; the setup below runs only on a fresh start.
        if (!wasRestored) {
            fragment.youtubePlayer = youTubePlayer

            val itemId = fragment.article?.run {
                // The video id is the text after the last '=', so ".../watch?v=abc123" gives
                // "abc123". With no '=' the index is -1, so the whole URL is used, and a null
                // article gives an empty id.
                this.originURL.substring(this.originURL.lastIndexOf("=") + 1)
            } ?: ""

            youTubePlayer.loadVideo(itemId)

            fragment.youtubePlayer?.setOnFullscreenListener(object :
                YouTubePlayer.OnFullscreenListener {
                override fun onFullscreen(fullscreen: Boolean) {
                    // The position is read before the orientation request so that playback can
                    // seek back to it. Leaving fullscreen forces portrait.
                    val time = fragment.youtubePlayer?.run { currentTimeMillis }
                    if (!fullscreen)
                        (fragment.activity as ArticleDetailActivity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    if (time != null) {
                        fragment.youtubePlayer?.seekToMillis(time)
                        fragment.youtubePlayer?.play()
                    }
                }

            })
            fragment.youtubePlayer?.play()
        }
    }
}
