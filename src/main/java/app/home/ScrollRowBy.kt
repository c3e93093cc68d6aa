package app.home

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls a home row by [px] pixels over [durationMs] ms (rowScrollAnimation and scrollToItemJob
 * pass 115-180 ms, then snap to the item if it did not land); with [reduceMotion] it moves at once.
 * Guess: the tween's default easing, and that the flag skips the animation (its name in
 * rowScrollAnimation).
 */
suspend fun LazyListState.scrollRowBy(px: Float, durationMs: Int, reduceMotion: Boolean) {
    if (reduceMotion) {
        scrollBy(px)
    } else {
        animateScrollBy(px, tween(durationMs))
    }
}
