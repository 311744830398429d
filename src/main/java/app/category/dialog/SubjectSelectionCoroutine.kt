/*
 * Forwards each category row tap from the adapter to the fragment's actions channel and closes the
 * dialog.
 */
package app.category.dialog

class SubjectSelectionCoroutine(private val fragment: CategoryDialogFragment) {
    suspend fun collect() {
        for (it in fragment.categoryAdapter.clickChannel.openSubscription()) {
            // If actions is null the tap is dropped, but the dialog is still dismissed.
            fragment.actions?.send(it)
            fragment.dismissAllowingStateLoss()
        }
    }
}
