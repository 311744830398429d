/*
 * A GridLayoutManager with the given span count that catches IndexOutOfBoundsException during
 * child layout and prints it instead of crashing. It always asks for 300 pixels of extra layout
 * space.
 */
package com.nornevo.pnn.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomGridLayoutManager(context: Context, count: Int) : GridLayoutManager(context, count) {

    // Swallows index errors RecyclerView may throw while laying out children
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // After a caught exception the layout pass ends early, so children may be left partly
            // laid out.
            e.printStackTrace()
        }
    }

    /**
     * A fixed 300 px is laid out beyond the visible area, so nearby items are ready before they
     * scroll in.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 300
    }
}
