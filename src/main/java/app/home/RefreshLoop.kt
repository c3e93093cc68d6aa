package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

private suspend fun CoroutineScope.refreshLoop(
    items: () -> Set<*>,
    enabled: () -> Boolean,
    paused: () -> Boolean,
    filterProvider: (Set<*>) -> Boolean,
    holder: DetailsStateHolder
) {
    // Captured before the loop so the finally block clears the holder only if it still points at
    // this coroutine, not at a newer one.
    val job = coroutineContext.job
    try {
        // Check every 5 minutes, at most 6 times.
        val maxRetries = 6
        repeat(maxRetries) {
            delay(300000L)
            val currentItems = items()
            // Nothing left to check
            if (currentItems.isEmpty()) return
            if (enabled() && (!paused()) && (!filterProvider(currentItems))) return
        }
    } finally {
        // Clear the holder's job reference only if it still belongs to this loop.
        if (holder.recommendJob === job) {
            holder.recommendJob = null
            holder.recommendKey = null
        }
    }
}
