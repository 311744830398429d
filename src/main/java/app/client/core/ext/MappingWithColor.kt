package app.client.core.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import app.ads.isRead
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import com.nornevo.pnn.main.articleDetail.view.ArticleDetailActivity
import kotlinx.coroutines.runBlocking

/**
 * A tap on a listed article (search results, collected articles): opens it, in the browser when
 * the server asks for that, otherwise in ArticleDetailActivity by its "PostId"; adds its id to the
 * stored "IsRead" list and greys the tapped title as read.
 */
fun SearchSuccess.mappingWithColor(context: Context, title: TextView?) {
    if (shouldOpenInBrowser) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } else {
        context.startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra("PostId", postId))
    }
    runBlocking {
        val readIds: MutableList<String> = isRead()?.let {
            Gson().fromJson(it, object : TypeToken<MutableList<String>>() {}.type)
        } ?: mutableListOf()
        readIds.add(postId)
        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(context).edit {
            it[PreferencesDataStoreUtil.isReadKey] = Gson().toJson(readIds.distinct())
        }
    }
    title?.setTextColor(ContextCompat.getColor(context, R.color.h8))
}
