/*
 * Starts drags for category rows. On a touch-down, if the adapter's dragEnabled flag is set, it
 * sends the row's holder on the adapter's dragChannel from a coroutine in the adapter's scope.
 */
package app.category.adapter

import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DragTouchListener(
    private val adapter: CategoryAdapter,
    private val holder: CategoryAdapter.CategoryViewHolder
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (adapter.dragEnabled)
                    adapter.launch(Dispatchers.Main) {
                        adapter.dragChannel.send(holder)
                    }
            }
        }
        // Returning false leaves the touch unconsumed, so the row's click listener still fires on
        // a tap.
        return false
    }
}
