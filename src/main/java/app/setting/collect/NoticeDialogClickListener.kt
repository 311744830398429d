/*
 * On click, sets the never-remind flag in an IO coroutine in the activity's scope. The dialog is
 * cancelled at once, without waiting for that write to finish.
 */
package app.setting.collect

import android.app.AlertDialog
import android.view.View
import app.ads.PreferencesDataStoreUtil
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeDialogClickListener(
    private val activity: CollectArticlesActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // save data
        activity.launch(Dispatchers.IO) {
            PreferencesDataStoreUtil.setNeverRemindFlag(true)
        }

        //close dialog
        dialog.cancel()
    }
}
