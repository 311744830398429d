package app.article.list

import app.setting.collect.ViewModeFragment
import com.nornevo.pnn.main.home.view.MainActivity
import kotlinx.coroutines.channels.consumeEach

///////////////////////////////////////////////////////////////////////////
// handle theme change
///////////////////////////////////////////////////////////////////////////
class ThemeChangeCollector(private val activity: MainActivity) {

    suspend fun collect() {
        // The loop ends only when the channel closes or the activity's scope is cancelled, which
        // also cancels the subscription. Each theme emission recreates the activity.
        ViewModeFragment.subjectChannel.openSubscription().consumeEach {
            activity.recreate()
        }
    }
}
