/*
 * Marks a post as read. It loads the stored JSON list of read post ids, adds this post's id, drops
 * duplicates, and writes the list back through a DataStore edit. When a title view is given, it is
 * then recoloured.
 */
package app.history

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import app.ads.ReadStateJob
import app.ads.isRead
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.search.response.SearchSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

suspend fun CoroutineScope.recordViewedPostCoroutine(
    data: SearchSuccess,
    state: TextView?
) {
    val item = data.postId
    // isRead is run through runBlocking, so the current thread waits here for the stored string.
    val keysFlow = runBlocking { isRead() }

    // A null stored value starts a one-element list. Stored ["a","b"] plus "b" stays ["a","b"]
    // after distinct, which keeps first-seen order, and plus "c" it becomes ["a","b","c"].
    val json = keysFlow?.let { it ->
        val keysList = Gson().fromJson(it, object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>
        keysList.add(item)
        keysList.distinct()
    } ?: mutableListOf(item)

    val jsonString = Gson().toJson(json)

    // The edit block is ReadStateJob built from the new JSON string, cast to the transform type
    // that edit expects.
    PreferencesDataStoreUtil.getApplicationPreferencesDataStore2(PnnApplication.appContext).edit(
       ReadStateJob(jsonString, null) as suspend (MutablePreferences) -> Unit
    )

    // A null view skips the recolouring, so callers without a view still record the id.
    state?.let {
        // The title is recoloured as read.
        it.setTextColor(ContextCompat.getColor(it.context, R.color.h8))
    }
}
