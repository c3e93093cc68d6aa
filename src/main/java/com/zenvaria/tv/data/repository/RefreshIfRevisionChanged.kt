/*
 * Passes a user id and an observed remote revision to the sync repository's revision refresh.
 */
package com.zenvaria.tv.data.repository

class RefreshIfRevisionChanged(
    private val repository: SyncRepository,
    private val currentUserId: String,
    private val observedRemoteRevision: String,
) {
    suspend fun run() {
        repository.refreshRevision(currentUserId, observedRemoteRevision)
    }
}
