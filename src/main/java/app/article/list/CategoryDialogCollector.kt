/*
 * Moves the main pager to the category index the category dialog sends, for each item until its
 * subscription ends; returns at once when there are no actions.
 */
package app.article.list

import androidx.viewpager2.widget.ViewPager2
import com.nornevo.pnn.R
import com.nornevo.pnn.main.home.view.MainActivity

internal class CategoryDialogCollector(private val act: MainActivity) {

    suspend fun collect() {
        val subscription = act.categoryDialogFragment.actions?.openSubscription() ?: return
        for (o in subscription) {

            // Switch by category index
            act.findViewById<ViewPager2>(R.id.mainViewPager).currentItem = o.first
        }
    }
}
