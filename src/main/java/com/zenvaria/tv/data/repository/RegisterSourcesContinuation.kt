/*
 * Edit block for a MutablePreferences transaction that removes the SyncRepository's last-sync,
 * sync-state and pending-sync keys, so the stored sync status is cleared.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal class RegisterSourcesContinuation(private val syncRepository: SyncRepository) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.remove(syncRepository.lastSyncKey)
        prefs.remove(syncRepository.syncStateKey)
        prefs.remove(syncRepository.pendingSyncKey)
    }
}
