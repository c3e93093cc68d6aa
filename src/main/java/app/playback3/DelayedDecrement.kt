package app.playback3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After [delayMillis], releases the tracker's hold and decrements its counter, never below zero. */
class DelayedDecrement(
    val skip: Boolean,
    val delayMillis: Long,
    val tracker: s_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (skip) {
            return
        }
        delay(delayMillis)
        // b is cleared before decrementing, so a repeated run after the same hold does not
        // decrement twice.
        if (tracker.b) {
            tracker.b = false
            val counter = tracker.a.e
            val next = counter.h() - 1
            // Example: a counter of 0 would become -1 and is clamped back to 0.
            counter.i(if (next >= 0) next else 0)
        }
    }
}
