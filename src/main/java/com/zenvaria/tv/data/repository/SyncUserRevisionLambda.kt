/*
 * Forwards the user id and observed remote revision to syncRemoteRevision.
 */
package com.zenvaria.tv.data.repository

private suspend fun SyncRepository.syncUserRevision(
    currentUserId: String,
    observedRemoteRevision: String
) {
    syncRemoteRevision(currentUserId, observedRemoteRevision)
}
