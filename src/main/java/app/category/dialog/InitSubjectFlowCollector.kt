/*
 * Starts an item drag for each holder the adapter reports as touched while drag is enabled.
 */
package app.category.dialog

class InitSubjectFlowCollector(private val fragment: CategoryDialogFragment) {
    suspend fun collect() {
        // Suspends until the channel closes or the coroutine is cancelled. A null itemTouchHelper
        // skips the drag.
        for (it in fragment.categoryAdapter.dragChannel.openSubscription()) {
            fragment.itemTouchHelper?.startDrag(it)
        }
    }
}
