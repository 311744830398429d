package app.article.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.holder.ArticleViewHolder
import app.search.holder.NativeAdViewHolder
import app.search.holder.SearchItemAdViewHolder
import app.ui.search.BannerBindingListener
import com.nornevo.pnn.R

/**
 * Holders of the article lists by view type: 0 and 1 article rows, 2 and 3 native-ad rows, 6 a
 * native ad with its media view (the Supr ad of the article list).
 */
object ArticleViewHolderFactory {

    @JvmStatic
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        listener: BannerBindingListener?
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 2 and 3 share one holder; 6 uses the same layout with another holder.
        return when (viewType) {
            2, 3 -> SearchItemAdViewHolder(inflater.inflate(R.layout.view_article_ad_item, parent, false))
            6 -> NativeAdViewHolder(inflater.inflate(R.layout.view_article_ad_item, parent, false))
            else -> ArticleViewHolder(inflater.inflate(R.layout.view_article_item, parent, false), listener)
        }
    }
}
