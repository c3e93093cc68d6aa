/*
 * Writes the reconciled realtime cursor for one account and profile to the sync manager's user
 * sync store each time it is invoked.
 */
package com.zenvaria.tv.data.repository

private class CursorReconcileWriter(
    private val syncManager: RealtimeSyncManager,
    private val accountId: String,
    private val profileId: String,
    private val reconciledCursor: Long,
) {
    operator fun invoke() {
        syncManager.userSyncStore.upsertRealtimeCursor(
            reconciledCursor,
            accountId,
            profileId,
        )
    }
}
