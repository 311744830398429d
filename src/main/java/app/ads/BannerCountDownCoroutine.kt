/*
 * Moves a ViewPager2 banner forward one page for each element taken from
 * PrefsChannelHolder.channel, wrapping back to page 0 after the adapter's last item.
 * BannerCountDownCoroutine wraps that loop as a function of a CoroutineScope and a continuation so
 * it can be started as a coroutine body.
 */
package app.ads

import androidx.viewpager2.widget.ViewPager2
import app.ui.search.adapter.MixedSearchAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.bannerCountDownCoroutine(
    adapter: MixedSearchAdapter?,
    viewPager: ViewPager2
) {
    for (tick in PrefsChannelHolder.channel) {
        val itemCount = adapter?.itemCount
        val nextItem = viewPager.currentItem +1
        // With 5 items and the current page at 4, nextItem is 5, so the pager wraps to 0. With a
        // null adapter, itemCount is null and the page is always incremented.
        if (itemCount != null && nextItem == itemCount) {
            viewPager.currentItem = 0
        } else {
            viewPager.currentItem += 1
        }

    }
}

/**
 * The loop above as the suspend lambda BannerAdapter launches (CoroutineScope receiver).
 */
class BannerCountDownCoroutine(
    private val adapter: MixedSearchAdapter?,
    private val viewPager: ViewPager2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * startCoroutineUninterceptedOrReturn runs the loop on the calling thread with no dispatcher.
     * It returns COROUTINE_SUSPENDED once the loop suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { scope.bannerCountDownCoroutine(adapter, viewPager) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
