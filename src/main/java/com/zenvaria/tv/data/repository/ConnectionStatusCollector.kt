/*
 * Polls the manager's sync state every 15 minutes and writes the result of snapshotPending into
 * its status flow, as long as both the scope and the manager are running. Checks are skipped
 * during playback. A Forbidden result goes to the manager's unauthorized handler.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.core.PlaybackFlags
import app.sync2.Forbidden
import app.sync2.NotFound
import sync.Offline
import app.sync2.SessionRetry

internal class ConnectionStatusCollector(private val manager: RealtimeSyncManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive && manager.isRunning.get()) {
            // The wait comes before the first check, so no status is set until 15 minutes after
            // start.
            delay(900_000L)
            // Connection checks are skipped while playback is going on
            if (PlaybackFlags.isActive() || PlaybackFlags.isPlaying) continue
            when (manager.userSyncManager.snapshotPending(null, false)) {
                NotFound -> manager.mutableSyncStatusFlow.value = ConnectionStatus.ERROR
                Offline -> manager.mutableSyncStatusFlow.value = ConnectionStatus.OFFLINE_CACHE
                // This branch leaves the status flow unchanged.
                Forbidden -> manager.handleRealtimeUnauthorized(manager.activeScopeKey)
                is SessionRetry -> manager.mutableSyncStatusFlow.value = ConnectionStatus.OFFLINE_CACHE
                else -> manager.mutableSyncStatusFlow.value = ConnectionStatus.CONNECTED
            }
        }
    }
}
