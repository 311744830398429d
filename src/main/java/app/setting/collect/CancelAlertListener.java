/*
 * Cancels the dialog it was built with on any click, which also runs that dialog's cancel
 * listener, if one is set.
 */
package app.setting.collect;

import android.app.AlertDialog;
import android.view.View;

public final class CancelAlertListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

    public CancelAlertListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
