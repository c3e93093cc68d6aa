/*
 * Coroutine body that collects the manager's sync status state into a SyncStateObserver for that
 * manager.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class SignalCollector(private val manager: RealtimeSyncManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RealtimeSyncManager.getSyncStatus(manager).state.collect(SyncStateObserver(manager))
    }
}
