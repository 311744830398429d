/*
 * Listens for category lists sent by the category dialog's channel and applies each changed list
 * to the activity. Each new list is stored as JSON in preferences, becomes the activity's
 * categories and clears its fragments. A main-thread coroutine then rebuilds the pager and moves
 * to the page of the category that was current before.
 */
package app.article.list

import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import com.google.gson.Gson
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.Category
import com.nornevo.pnn.main.home.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

///////////////////////////////////////////////////////////////////////////
// collect category selections
///////////////////////////////////////////////////////////////////////////
class CategorySelectionCollector(private val activity: MainActivity) {

    suspend fun CoroutineScope.collect() {
        // If the dialog has no channel, collection returns at once without subscribing.
        val channel = activity.categoryDialogFragment.categoryChannel?.openSubscription() ?: return
        for (list in channel) {
            // an unchanged selection ends the collection
            if (activity.categories == list as ArrayList<Category>) break
            val string = Gson().toJson(list)
            PreferencesDataStoreUtil.setCategoryList(string)
            activity.categories = list
            activity.fragments.clear()
            // This is launched in the receiver scope, so the loop goes on to the next list without
            // waiting for the pager rebuild.
            launch(Dispatchers.Main) {
                activity.setupViewPager()
                val item = MainActivity.currentCategoryName
                var index = 0
                for (i in 0 until activity.categories.size) {
                    if (item == activity.categories[i].name) {
                        // Pager positions are category index plus one. A match at categories[2]
                        // selects page 3, and no match leaves page 0.
                        index = i + 1
                        break
                    }
                }
                activity.findViewById<ViewPager2>(R.id.mainViewPager).setCurrentItem(index)
            }
        }
    }
}
