/*
 * Loads the title cards for one chunk of indices in parallel. It starts one TitleCardLoader per
 * index in the given scope and hands each loader the shared semaphore and card array.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

internal class ChunkedTitleFetcher(
    private val chunk: List<Int>,
    private val limiter: Semaphore,
    private val titles: List<LibraryHistoryTitle>,
    private val cards: Array<MediaItem?>,
    private val repository: WatchSyncRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Each index gets its own async child before awaitAll, so the loaders overlap; an empty
        // chunk returns an empty list at once.
        return chunk.map { index ->
            scope.async { TitleCardLoader(limiter, titles, index, cards, repository)(this) }
        }.awaitAll()
    }
}
