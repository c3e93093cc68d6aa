/*
 * Suspend callback that warms up the local watchlist through the sync repository and returns its
 * result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class RunCatchingCoroutine(
    private val repository: SyncRepository,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.warmUpLocalWatchlist()
    }
}
