package app.startup

import kotlinx.coroutines.delay

/**
 * Runs the block after an optional delay.
 */
internal suspend fun delayedCallJob(
    delayMs: Long,
    block: () -> Unit
) {
    // A zero or negative delay runs the block at once without suspending.
    if (delayMs > 0L) delay(delayMs)
    block()
}
