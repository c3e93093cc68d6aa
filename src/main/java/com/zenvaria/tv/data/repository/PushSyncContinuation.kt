/*
 * Runs a push sync on CloudSyncRepository as a suspend function of a scope. It ignores the scope
 * and passes both flags through unchanged.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class PushSyncContinuation(
    private val repository: CloudSyncRepository,
    private val pushPendingLocalFirst: Boolean,
    private val force: Boolean
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.performPushSync(pushPendingLocalFirst, force)
}
