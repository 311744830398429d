package app.article.list

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2

// Set-up of the list and pager views. Their bodies are not in the tree. The lists rebind their
// banner header in place (BannerAdapter.updateBanners), so a change must not swap in a new header
// holder (which would bring a new, empty banner adapter): no change animations.

fun RecyclerView.setupForWeb() = setup()

/**
 * Only change animations are turned off; add, move and remove animations stay.
 */
fun RecyclerView.setup() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/**
 * ViewPager2's defaults stay as they are.
 */
fun ViewPager2.initPager() {
}
