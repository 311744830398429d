package app.article.list

import app.setting.collect.ViewModeFragment
import com.nornevo.pnn.main.home.view.MainActivity

///////////////////////////////////////////////////////////////////////////
// handle theme change
///////////////////////////////////////////////////////////////////////////
class ThemeChangeCollector(private val activity: MainActivity) {

    suspend fun collect() {
        // The loop ends only when the channel closes. Each theme emission recreates the activity.
        for (it in ViewModeFragment.subjectChannel.openSubscription())
            activity.recreate()
    }
}
