/*
 * Closes the given dialog on click. cancel also notifies any cancel listener on the dialog before
 * dismissing it.
 */
package app.article.detail.textsetting;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.cancel();
    }
}
