/*
 * Implements a suspend coroutine-scope block that, when run, only tells the progress tracker to
 * expire its memory.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class ProviderRefreshContinuation(
    private val store: ProviderRefreshProgressTracker,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.expireMemory()
    }
}
