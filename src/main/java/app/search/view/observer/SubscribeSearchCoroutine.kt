package app.search.view.observer

import android.widget.EditText
import com.nornevo.pnn.R
import com.nornevo.pnn.main.search.view.SearchActivity

internal class SubscribeSearchCoroutine(private val activity: SearchActivity) {
    // Each keyword sent by the hot search adapter goes into the search box and is searched.
    suspend fun invokeSuspend() {
        // The loop suspends until the channel sends a keyword and ends only when the channel
        // closes. Setting the text first keeps the box matching the search.
        for (keyword in activity.hotSearchAdapter.keyChannel.openSubscription()) {
            activity.findViewById<EditText>(R.id.searchEditText).setText(keyword)
            activity.performSearch(keyword)
        }
    }
}
