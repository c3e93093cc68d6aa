/*
 * Suspend callable that loads the entry for safeRef from the given store; it ignores the scope.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class EpisodeHandoffReadLambda(
    private val store: PersistentCache,
    private val safeRef: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = store.load(safeRef)
}
