package app.common.core.ext

import androidx.viewpager2.widget.ViewPager2

/**
 * Touch set-up of the main pager. Its body is not in the tree; the pager keeps ViewPager2's own
 * touch handling.
 */
fun ViewPager2.DoRecyclerViewTouchListener() {
}
