package app.home

import kotlinx.coroutines.withTimeout

internal suspend fun LoadTracker.loadWaiter(
        index: Int,
        timeoutMs: Long
    ) {
        // Waits only while the requested index is still the current one.
        if (currentIndex.value == index) {
            // The index is checked once on entry; if awaitLoad outlasts timeoutMs, withTimeout
            // throws TimeoutCancellationException.
            withTimeout(timeoutMs) { awaitLoad(index) }
        }
    }
