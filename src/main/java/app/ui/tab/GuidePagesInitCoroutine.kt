/*
 * Waits for the guide adapter's start signal, then opens MainActivity with the guide intent's
 * "homeCategories" extra passed along. It then stores a first-start flag through FirstStartFlagJob
 * and closes the guide with a fade. run suspends, so it must be called from a coroutine. It loops
 * until the subscription ends.
 */
package app.ui.tab

import android.content.Intent
import android.os.Parcelable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.ads.FirstStartFlagJob
import app.ads.PreferencesDataStoreUtil
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import com.nornevo.pnn.main.guidePages.view.GuidePagesActivity
import com.nornevo.pnn.main.home.view.MainActivity

class GuidePagesInitCoroutine(
    private val activity: GuidePagesActivity
) {
    suspend fun run() {
        // Each start button signal opens the main screen
        for (signal in activity.guidePagesViewPagerAdapter.pageChannel.openSubscription()) {
            Intent(
                activity,
                MainActivity::class.java
            ).apply {
                putParcelableArrayListExtra(
                    "homeCategories",
                    activity.intent.getParcelableArrayListExtra<Parcelable>(
                        "homeCategories"
                    )
                )
            }.also {
                activity.startActivity(it)
            }

            // first start flag
            PreferencesDataStoreUtil.getApplicationPreferencesDataStore2(PnnApplication.appContext())
                .edit(
                    FirstStartFlagJob(
                        false, null
                    ) as suspend (MutablePreferences) -> Unit
                )

            // edit suspends until the write finishes, so the flag is stored before the guide
            // closes.
            activity.finish()
            // This follows finish so the fade applies to this exit.
            activity.overridePendingTransition(
                R.anim.fade_out,
                R.anim.fade_in
            )
        }
    }
}
