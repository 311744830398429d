/*
 * Closes the confirmation alert shown by handleBackPress when its cancel label is tapped, leaving
 * the category dialog open.
 */
package app.category.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
   public final AlertDialog dialog;

   public DialogCancelListener(AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.dialog.cancel();
   }
}
