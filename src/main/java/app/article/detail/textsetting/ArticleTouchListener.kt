/*
 * Turns a rightward horizontal swipe on a video fragment into closing the article screen.
 * ACTION_DOWN stores the start point in fragment fields, and ACTION_MOVE compares the current
 * point with that start point, so a move only makes sense after a down on the same fragment. The
 * listener always returns false, which leaves every event to other handlers.
 */
package app.article.detail.textsetting

import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import app.ads.PreferencesDataStoreUtil
import com.nornevo.pnn.R
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity

class ArticleTouchListener(val fragment: VideoFragment) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN->{
                fragment.run {
                    touchStartX = event.x
                    touchX = event.y
                    // Stops the scroll view and its ancestors from intercepting this gesture, so
                    // move events keep arriving here.
                    requireView().findViewById<NestedScrollView>(R.id.youtunbeScrollLayout).requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE->{
                fragment.run {
                    touchStartY = event.x
                    touchY = event.y

                    val dp50 = 50f
                    // touchX holds the start y and touchY holds the current y, so a drift of more
                    // than 50 pixels up or down ends the handling.
                    if(touchX-touchY>dp50)
                        return false
                    if(touchY-touchX>dp50)
                        return false

                    // touchStartX is the start x and touchStartY is the current x. A leftward move
                    // of more than 50 ends the handling, and a rightward move of more than 150
                    // closes the screen: a down at x=100 and a move at x=300 give 200.
                    if(touchStartX- touchStartY>dp50)
                        return false
                    val dp150 = 150

                    if (touchStartY - touchStartX > dp150) {
                        if (PreferencesDataStoreUtil.isSwipeRightToLeaveTheArticle()) {
                            (fragment.activity as ArticleDetailActivity).finish()
                        }
                    }
                }

            }
        }
        return false
    }

}
