/*
 * Handles the confirm button by calling applyEditMode with false, then sending pendingCategories
 * on the fragment's categoryChannel and closing the dialog.
 */
package app.category.dialog

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmClickListener(private val fragment: CategoryDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        CategoryDialogFragment.applyEditMode(fragment, false)
        // The send runs on the IO dispatcher. If categoryChannel is null, nothing is sent.
        fragment.launch(Dispatchers.IO) {
            fragment.categoryChannel?.send(CategoryDialogFragment.pendingCategories)
        }
        // The dialog is dismissed even if the fragment's state has already been saved.
        fragment.dismissAllowingStateLoss()
    }
}
