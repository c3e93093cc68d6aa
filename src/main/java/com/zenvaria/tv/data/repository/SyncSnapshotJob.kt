/*
 * Handles a cloud sync invalidation by uploading a snapshot and then applying the invalidation,
 * unless its scope is skipped or no auth token is available.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class SyncSnapshotJob(
    private val scope: CoroutineScope,
    private val coordinator: CloudSyncCoordinator,
) {
    suspend fun run(invalidation: CloudSyncInvalidation) {
        if (invalidation.scope in CloudSyncCoordinator.skippedScopes) return
        // Without a usable token there is nothing to upload.
        if (runCatching { coordinator.auth.token() }.getOrNull().isNullOrBlank()) return
        // If the upload throws, the invalidation is not applied.
        coordinator.syncRepository.uploadSnapshot()
        coordinator.applyInvalidation(invalidation)
    }
}
