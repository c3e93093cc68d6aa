/*
 * After waiting cacheTtlMs, loads the category again only if the same generation is still pending,
 * its bounds report more items and are not loading, and the recorded completion value still equals
 * enqueuedAt. Each retry raises a per-key attempt count. The criteria entry is removed from
 * failedRows in every case, including early return and cancellation.
 */
package app.home

import kotlinx.coroutines.delay

private suspend fun enrichmentRetryJob(
    homeViewModel: HomeViewModel,
    key: String,
    generation: String,
    enqueuedAt: Int,
    followsPreferences: Boolean,
    criteria: CatalogFilteredContinuationKey
) {
    try {
        delay(homeViewModel.cacheTtlMs)
        val bounds = homeViewModel.detailsCache2[key] ?: return
        val now = CacheKeys.lazyFactory
        val completedAt = homeViewModel.artworkCache3[key]
        val canContinue = homeViewModel.pendingQuery == generation &&
            bounds.hasMore &&
            !bounds.isLoading &&
            completedAt != null &&
            completedAt == enqueuedAt

        if (canContinue) {
            // Retry only while the attempt count stays within the allowed maximum.
            val next = (homeViewModel.inFlightRequests[key] ?: 0) + 1
            // For example, with maxRetries 3 and a stored count of 3, next is 4 and nothing loads;
            // a negative maxRetries counts as 0.
            if (next in 1..homeViewModel.maxRetries.coerceAtLeast(0)) {
                homeViewModel.inFlightRequests[key] = next
                homeViewModel.loadCategory(key, followsPreferences)
            }
        }
    } finally {
        homeViewModel.failedRows.remove(criteria)
    }
}
