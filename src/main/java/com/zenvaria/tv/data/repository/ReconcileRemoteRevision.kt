/*
 * Passes the user id and observed, possibly null, revision to syncRemoteRevision.
 */
package com.zenvaria.tv.data.repository

internal suspend fun CloudSyncRepository.reconcileRemoteRevision(currentUserId: String, observedRemoteRevision: String?) {
    syncRemoteRevision(currentUserId, observedRemoteRevision)
}
