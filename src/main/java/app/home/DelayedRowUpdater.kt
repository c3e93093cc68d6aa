/*
 * After awaitIdle with 1200 ms, sends the primary rows to updateItemsInRows with a stream limit of
 * 2 on low-end devices and 3 otherwise, then prefetches details for the secondary rows; an empty
 * list skips its step.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

class DelayedRowUpdater(
    private val repository: HomeViewModel,
    private val primaryRows: List<Any?>,
    private val secondaryRows: List<Any?>
) {
    suspend fun run(scope: CoroutineScope) {
        repository.awaitIdle(1_200L)
        if (primaryRows.isNotEmpty()) {
            val streamLimit = if (repository.isLowEndDevice) 2 else 3
            repository.updateItemsInRows(repository.rows, repository.currentProfileId, streamLimit, primaryRows)
        }
        if (secondaryRows.isNotEmpty()) {
            repository.prefetchDetails(secondaryRows)
        }
    }
}
