package app.articles.ads

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** The base of the app's screens' fragments: reports its screen to Analytics like BaseActivity. */
open class AnalyticsFragment : Fragment() {

    fun logScreen(screenName: String?) {
        // requireActivity throws when the fragment is not attached.
        Firebase.analytics.setCurrentScreen(requireActivity(), screenName, null)
    }
}
