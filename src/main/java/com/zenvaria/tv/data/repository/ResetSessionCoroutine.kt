/*
 * Refreshes the Trakt session, then clears account state, applies device mode, empties the
 * preference DataStore, and wipes caches, local data, the debug log buffer and the football
 * schedule disk cache.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import common.DebugLogger
import settings.dataStore
import settings.handleDeviceMode
import storage.clearLocalCaches

class ResetSessionCoroutine(
    private val repository: SessionRepository,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A failing Trakt refresh is ignored so the wipe below still runs.
        try {
            val trakt = repository.traktRepositoryProvider.get()
            trakt.refreshTraktSession()
        } catch (_: Exception) {}

        repository.clearAccountState()

        handleDeviceMode(repository.context)

        val dataStore = repository.context.dataStore
        dataStore.edit { it.clear() }

        repository.context.clearLocalCaches()
        repository.clearLocalData(unauthenticated = true)
        DebugLogger.buffer = ""
        FootballScheduleRepository.clearDiskCache()
    }
}
