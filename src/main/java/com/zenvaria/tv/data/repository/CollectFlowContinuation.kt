/*
 * Collects the foreground-count flow into a ForegroundCountCollector bound to the caller's scope
 * and SyncRepository; because it returns Nothing, it ends only by cancellation or an exception.
 */
package com.zenvaria.tv.data.repository

import app.core.ForegroundState
import kotlinx.coroutines.CoroutineScope

internal class CollectFlowContinuation(private val syncRepository: SyncRepository) : suspend (CoroutineScope) -> Nothing {

    override suspend fun invoke(p1: CoroutineScope): Nothing {
        ForegroundState.foregroundCountProvider.collect(ForegroundCountCollector(p1, syncRepository))
    }
}
