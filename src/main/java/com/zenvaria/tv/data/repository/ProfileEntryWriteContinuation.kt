/*
 * Writes an encoded stream result for one profile entry while holding the repository mutex,
 * skipping the write when the cache generation moved on since capture.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun EpisodeStreamRepository.profileEntryWriteContinuation(
    profileId: String,
    entryKey: String,
    payload: PersistedStreamResult,
    capturedGeneration: Long,
    addonRevision: String,
) {
    // Any failure other than cancellation is swallowed; cancellation is rethrown so the caller's
    // coroutine still stops.
    runCatching {
        mutex.withLock {
            // Only write while the cache generation is still the captured one.
            if (capturedGeneration == generation.get()) {
                writer.put(profileId, entryKey, payload.createdAtMs) { encode(payload) }
            }
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
    }
}
