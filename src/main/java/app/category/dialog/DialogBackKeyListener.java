package app.category.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends a dialog back-key press to the fragment's back handling.
 */
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
   public final CategoryDialogFragment fragment;

   public DialogBackKeyListener(CategoryDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == 4) {
         Intrinsics.checkNotNullExpressionValue(event, "event");
         // Acts only on the key-down event, so one press does not run twice on key-up.
         if (event.getAction() == 0) {
            CategoryDialogFragment.handleBackPress(this.fragment);
         }

         // The back key is handled here, so the dialog's own back handling does not close it
         // behind the confirmation.
         return true;
      } else {
         return false;
      }
   }
}
