/*
 * Handles the confirm label of the edit-mode confirmation alert: it dismisses the category dialog,
 * allowing state loss, and then cancels the alert itself.
 */
package app.category.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final CategoryDialogFragment fragment;

   public DialogDismissListener(CategoryDialogFragment fragment, AlertDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.fragment.dismissAllowingStateLoss();
      this.dialog.cancel();
   }
}
