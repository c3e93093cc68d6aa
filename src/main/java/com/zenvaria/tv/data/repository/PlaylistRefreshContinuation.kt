package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.sync2.UserSyncManager

/**
 * Cancelling the returned job stops collection; each sync state goes to a collector bound to this
 * coroutine.
 */
internal fun IptvRepository.collectSyncUpdates(
    scope: CoroutineScope,
    repository: UserSyncManager
): Job = scope.launch {
    // The state flow never completes, so this runs until the scope is cancelled.
    repository.state.collect(SyncUpdateCollector(this, this@collectSyncUpdates))
}
