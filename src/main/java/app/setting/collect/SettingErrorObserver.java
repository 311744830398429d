/*
 * Observes a settings result and shows its message as a short toast on the settings screen, but
 * only for error statuses. Success and any other status are ignored, so this observer only reports
 * failures and updates no views.
 */
package app.setting.collect;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.main.setting.view.SettingActivity;

public final class SettingErrorObserver implements Observer {
    public final SettingActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 1 is an error
        if (resource.getStatus().ordinal() == 1) {
            Toast.makeText(
                    activity,
                    resource.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public SettingErrorObserver(SettingActivity activity) {
        this.activity = activity;
    }
}
