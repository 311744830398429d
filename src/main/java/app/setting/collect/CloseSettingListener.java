/*
 * Closes the settings screen on any click and swaps its exit transition for the fade pair, which
 * must follow finish to take effect.
 */
package app.setting.collect;

import android.view.View;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.setting.view.SettingActivity;

public final class CloseSettingListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public CloseSettingListener(SettingActivity activity) {
        this.activity = activity;
    }
}
