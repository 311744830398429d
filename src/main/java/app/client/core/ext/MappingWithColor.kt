package app.client.core.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import app.history.recordViewedPostCoroutine
import kotlinx.coroutines.runBlocking

/**
 * A tap on a listed article (search results, collected articles): opens it, in the browser when
 * the server asks for that, otherwise in ArticleDetailActivity by its "PostId"; then records it as
 * read (the stored "IsRead" list) and greys the tapped title.
 */
fun SearchSuccess.mappingWithColor(context: Context, title: TextView?) {
    // The article opens before it is recorded; if startActivity throws, the post is not marked
    // read.
    if (shouldOpenInBrowser) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } else {
        context.startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra("PostId", postId))
    }
    // Blocks the caller until the record is stored and the title greyed.
    runBlocking { recordViewedPostCoroutine(this@mappingWithColor, title) }
}
