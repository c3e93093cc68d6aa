/*
 * Saves a realtime sync cursor for one account and profile to the manager's user sync store.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

private fun saveSyncCursorCoroutine(
    realtimeSyncManager: RealtimeSyncManager,
    accountId: String,
    profileId: String,
    cursor: Ref.ObjectRef<Number>
) {
    val store = realtimeSyncManager.userSyncStore
    // The Ref holds any Number; toLong drops any fraction before storing.
    val value = cursor.element.toLong()
    store.upsertRealtimeCursor(value, accountId, profileId)
}
