/*
 * Saves one account profile's next realtime cursor through the user sync store.
 */
package com.zenvaria.tv.data.repository

private fun RealtimeSyncManager.saveProfileCursor(accountId: String, profileId: String, nextCursor: Long) {
    this.userSyncStore.upsertRealtimeCursor(nextCursor, accountId, profileId)
}
