/*
 * Handles the result of a Firebase instance-id lookup. On success with a non-null token, it makes
 * sure a uuid exists in the preferences data store and then saves the token, both in IO coroutines
 * launched in the application's scope. On failure or a null result, nothing is stored.
 */
package app.firebase

import androidx.datastore.preferences.core.edit
import app.ads.PreferencesDataStoreUtil
import app.ads.SaveTokenAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.nornevo.pnn.PnnApplication
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirebaseTokenListener(private val application: PnnApplication) :
    OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            task.exception
            return
        }
        task.result?.token?.let {
            var uuid = PreferencesDataStoreUtil.getUuid()
            // A uuid is generated and stored only when none has been saved yet (the getter gives
            // null then).
            if (uuid.isNullOrEmpty()) {
                uuid = UUID.randomUUID().toString()
                // This write runs in its own coroutine, apart from the token write below, so the
                // two saves are not ordered relative to each other.
                application.launch(Dispatchers.IO) {
                    val preferences =
                        PreferencesDataStoreUtil.getApplicationPreferencesDataStore(PnnApplication.appContext)
                    preferences.edit(SaveTokenAction(uuid))
                }
            }

            // Runs on every successful result that carries a token, whether or not a uuid was just
            // created.
            application.launch(Dispatchers.IO) {
                PreferencesDataStoreUtil.setCloudMessageToken(it)
            }
        }
    }
}
