/*
 * After waiting cacheTtl, reloads a row's next page only if the query is unchanged, more pages
 * remain, nothing is loading and the prefetched count still equals expectedCount. The finally
 * block drops the entry from emptyRows whether the check retries, skips, fails or is cancelled.
 */
package app.home

import kotlinx.coroutines.delay

class StreamRetryTask(
    private val repo: HomeViewModel,
    private val key: String,
    private val source: String,
    private val expectedCount: Int,
    private val flag: Boolean,
    private val entry: PaginationRetryKey
) {
    suspend fun runCheck() {
        val rowId = key
        val set = repo.emptyRows
        try {
            delay(repo.cacheTtl)
            val temp = repo.detailsCache2[rowId] ?: return
            val prefetched = repo.artworkCache3[rowId]
            // Retry only if the row is still current, has more pages and nothing changed meanwhile.
            val checkMatch = repo.pendingQuery == source &&
                temp.hasMore && !temp.isLoading &&
                prefetched != null && prefetched == expectedCount
            if (!checkMatch) return
            // Attempts count from zero per row; a stored 2 becomes 3, which is skipped when
            // maxAttempts is 2.
            val idx = (repo.channelIndex[rowId] ?: 0) + 1
            if (idx > repo.maxAttempts) return
            repo.channelIndex[rowId] = idx
            repo.loadCategory(rowId, flag)
        } finally {
            set.remove(entry)
        }
    }
}
