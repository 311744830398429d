package app.history

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.isRead
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.articleDetail.response.Section
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small helpers the decompiled Java calls statically.
 */
object CoroutineUtils {

    /** compareValues(a, b) of kotlin.comparisons. */
    @JvmStatic
    fun compareDates(a: Long, b: Long): Int = compareValues(a, b)

    /** An epoch-millisecond date in the given pattern, e.g. "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(date: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(date))

    /** Greys a listed title whose post id is in the stored "IsRead" list; other titles get the row's own colour back. */
    @JvmStatic
    fun applyReadState(title: TextView, postId: String) {
        // runBlocking holds the calling thread until the stored list comes back. A null list means
        // every title counts as unread.
        val readIds = runBlocking { isRead() }
        val read = readIds != null && postId in Gson().fromJson<List<String>>(readIds, object : TypeToken<List<String>>() {}.type)
        // Both colours are set on every call, so a recycled row that was greyed gets its normal
        // colour back.
        title.setTextColor(ContextCompat.getColor(title.context, if (read) R.color.h8 else R.color.hot_search_title))
    }

    /**
     * Post-processing of a PTT post's sections. Its body is not in the tree; the sections are
     * passed on as they came.
     */
    @JvmStatic
    fun convertSections(sections: List<Section>): List<Section> = sections.toList()
}
