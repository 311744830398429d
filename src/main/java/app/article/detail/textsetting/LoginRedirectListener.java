/*
 * Sends the user from a chat screen dialog to the settings screen with NeedLogin set to true, then
 * closes the dialog.
 */
package app.article.detail.textsetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.nornevo.pnn.R;
import com.nornevo.pnn.main.articleDetail.view.ChatActivity;
import com.nornevo.pnn.main.setting.view.SettingActivity;

public final class LoginRedirectListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final AlertDialog dialog;

    public LoginRedirectListener(ChatActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent;
        intent = new Intent(this.activity, SettingActivity.class);
        intent.putExtra("NeedLogin", true);
        this.activity.startActivity(intent);
        // Applies fade animations to this activity switch, and it has to follow startActivity to
        // take effect on it.
        this.activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        // The dialog is cancelled after the new screen starts, so it is gone when the user comes
        // back.
        this.dialog.cancel();
    }
}
