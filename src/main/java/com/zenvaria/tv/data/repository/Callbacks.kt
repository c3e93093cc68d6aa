/*
 * Runs one cloud-sync invalidation after a delay that depends on its scope. It then pulls changes
 * without pushing, but only for a signed-in user. If that sync throws, it reconciles authoritative
 * state instead.
 */
package com.zenvaria.tv.data.repository

import app.core.PlaybackFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.runCloudSyncInvalidation(
    coordinator: CloudSyncCoordinator,
    invalidation: SyncInvalidation,
) {
    // Local history waits 2 s, IPTV waits 750 ms, and every other scope waits 500 ms before
    // anything else runs.
    delay(
        when (invalidation.scope) {
            SyncScope.LOCAL_HISTORY -> 2_000L
            SyncScope.IPTV -> 750L
            else -> 500L
        }
    )
    // Wait in 90 s steps while the coordinator flag and the playback flag are both set.
    while (coordinator.remoteFlag.get() && PlaybackFlags.isActive()) {
        delay(90_000L)
    }
    // A user lookup that throws counts as null, so both a failed lookup and a blank id end the run
    // without syncing.
    val userId = runCatching { coordinator.authRepository.currentUserId() }.getOrNull()
    if (userId.isNullOrBlank()) return
    runCatching {
        // With pushRemoteChanges = false this call only pulls; any exception from it triggers
        // reconcileAuthoritativeState.
        coordinator.syncRepository.syncNow(pushRemoteChanges = false)
    }.onFailure {
        coordinator.syncRepository.reconcileAuthoritativeState()
    }
}
