/*
 * Drains repository.pendingItems one item at a time, honoring each item's notBefore time. It first
 * waits for the queue to be ready, bounded by queueTimeoutMs. Each pass then picks an item under
 * repository.lock, sleeps until its notBefore time, passes it to enqueueItem and clears
 * pendingQuery. The loop ends when the queue is empty or the coroutine is cancelled, and it waits
 * for the next slot between items.
 */
package app.home

import android.os.SystemClock
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

class ExpiryWatchLoop(
    private val repository: HomeViewModel,
    private val watchlist: List<Any>,
    private val allowEnrichment: Boolean
) {
    suspend operator fun invoke() {
        withTimeoutOrNull(repository.queueTimeoutMs) { repository.awaitQueueReady() }
        while (currentCoroutineContext().isActive) {
            val target = synchronized(repository.lock) {
                val now = SystemClock.elapsedRealtime()
                // Prefer the first item whose wait time has passed, else take the head of the queue
                val ready = repository.pendingItems.firstOrNull { (repository.notBefore[it.id] ?: 0L) <= now }
                val next = if (ready != null) {
                    repository.pendingItems.remove(ready)
                    ready
                } else {
                    // If nothing is ready yet, the head is taken anyway and its remaining wait is
                    // slept below; for example, notBefore 5000 at now 3000 gives a 2000 ms delay.
                    repository.pendingItems.pollFirst()
                }
                repository.pendingQuery = next?.id
                next
            } ?: break
            // A missing notBefore gives 0 minus now, which is negative, so no delay happens.
            val deadline = synchronized(repository.lock) {
                (repository.notBefore[target.id] ?: 0L) - SystemClock.elapsedRealtime()
            }
            if (deadline > 0) {
                delay(deadline)
            }
            enqueueItem(repository, target, watchlist, allowEnrichment)
            // pendingQuery marks the item in flight only while enqueueItem runs.
            synchronized(repository.lock) {
                repository.pendingQuery = null
            }
            val isEmpty = synchronized(repository.lock) { repository.pendingItems.isEmpty() }
            if (isEmpty) break
            withTimeoutOrNull(repository.queueTimeoutMs) { repository.awaitNextSlot() }
        }
    }
}
