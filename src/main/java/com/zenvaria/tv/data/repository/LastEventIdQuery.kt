/*
 * Reads the saved realtime sync cursor for one account and profile from the user sync store's
 * readable database, after DbGuard.check() has run.
 */
package com.zenvaria.tv.data.repository

import dbguard.DbGuard
import kotlinx.coroutines.CoroutineScope

/** Read the saved cursor for a (account, profile); null if not yet initialised. */
class LastEventIdQuery(
    private val manager: RealtimeSyncManager,
    private val accountId: String,
    private val profileId: String,
) : suspend (CoroutineScope) -> Long? {

    override suspend fun invoke(scope: CoroutineScope): Long? {
        val helper = manager.getUserSyncStore()
        DbGuard.check()
        // Only rows marked initialized=1 match. A negative stored id is raised to 0, no row yields
        // null, and use closes the cursor on return.
        helper.readableDatabase.rawQuery(
            "SELECT last_event_id FROM user_sync_realtime_cursor " +
                "WHERE account_id=? AND profile_id=? AND initialized=1",
            arrayOf(accountId, profileId),
        ).use { c ->
            return if (c.moveToFirst()) c.getLong(0).coerceAtLeast(0L) else null
        }
    }
}
