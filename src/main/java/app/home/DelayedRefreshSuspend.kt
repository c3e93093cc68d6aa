package app.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

/**
 * Waits ten seconds and then scrolls the pager to the next page, when there is more than one entry.
 */
suspend fun delayedRefreshSuspend(list: List<*>, pagerState: PagerState) {
    // With zero or one entry, nothing waits or scrolls.
    if (list.size > 1) {
        delay(10_000)
        // Each call waits ten seconds, then animates a single 900 ms step to the next page.
        val nextPage = pagerState.currentPage + 1
        pagerState.animateScrollToPage(nextPage, animationSpec = tween(900, easing = FastOutSlowInEasing))
    }
}
