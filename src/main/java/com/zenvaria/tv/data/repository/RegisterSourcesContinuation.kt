package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal class RegisterSourcesContinuation(private val syncRepository: SyncRepository) : suspend (MutablePreferences) -> Unit {

    /**
     * Clears all three sync keys in one edit, and removing an absent key has no effect.
     */
    override suspend fun invoke(p1: MutablePreferences) {
        p1.remove(syncRepository.lastSyncKey)
        p1.remove(syncRepository.syncStateKey)
        p1.remove(syncRepository.pendingSyncKey)
    }
}
