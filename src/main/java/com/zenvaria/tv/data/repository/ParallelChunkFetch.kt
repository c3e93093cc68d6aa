/*
 * Resolves every item of a chunk concurrently on the IO dispatcher, each through
 * ResolveItemWithLimiter sharing one limiter. It then waits for all of them and drops null
 * results, keeping input order.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ParallelChunkFetch(
    private val chunk: List<MediaItem>,
    private val limiter: fh.f_2,
    private val repository: WatchSyncRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<MediaItem> =
        chunk.map { item ->
            scope.async(Dispatchers.IO) {
                ResolveItemWithLimiter(limiter, item, repository).invoke(this)
            }
        }.awaitAll().filterNotNull()
}
