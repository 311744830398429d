/*
 * Adds a login check to ArticleViewModel and two helpers that mark a text or image view as on or
 * off. Each helper stores the flag in the view's tag and tints the view ThemeColors.main_blue when
 * true, or R.color.h10 when false.
 */
package app.articledetail.actions

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.articles.ads.ArticleViewModel
import app.ads.PreferencesDataStoreUtil
import app.ads.ThemeColors
import com.nornevo.pnn.R
import org.koin.core.component.KoinComponent

class ArticleDetailViewHelper : ArticleViewModel(),
    KoinComponent {
    /**
     * To return if user has logged in or not
     *
     * @return bool
     */
    val isLoggedIn: Boolean
        get() = PreferencesDataStoreUtil.getAuthorization() != null

    fun applyTextStatus(status: Boolean, view: TextView) {
        // Storing the status in the tag lets the current state be read back from the view alone.
        view.tag = status
        view.setTextColor(ContextCompat.getColor(view.context, if (status) ThemeColors.main_blue else R.color.h10))
    }

    fun applyImageStatus(status: Boolean, view: ImageView) {
        view.tag = status
        view.setColorFilter(ContextCompat.getColor(view.context, if (status) ThemeColors.main_blue else R.color.h10))
    }
}
