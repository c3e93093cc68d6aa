/*
 * Loads unified playback info for a channel using the plan's profile, category and playlist. If
 * the cache reports the index as unavailable or incomplete, it runs a source availability check on
 * the IO dispatcher and loads again, returning that second result whatever its state.
 */
package app.livetv

import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshStream(repository: LiveTvCache,
                          channel: EnrichedChannel,
                          state: LiveTvSourceRoundUiState,
                          plan: LiveTvSourceRoundPlan): PlaybackInfo? {
    val sourceContext = plan.context
    val first = repository.loadUnified(channel, state.config, sourceContext.profileId, sourceContext.categoryId, sourceContext.playlistId)
    val firstState = first.state
    // Any other state returns the first result with no check.
    if (firstState != CacheStatus.INDEX_UNAVAILABLE && firstState != CacheStatus.INCOMPLETE) {
        return first
    }
    val playlistId = sourceContext.playlistId
    val storageModeCompanion = StorageMode
    // The check completes before the second load starts.
    withContext(Dispatchers.IO) {
        SourceAvailabilityCheck(null, playlistId, repository)
    }
    return repository.loadUnified(channel, state.config, sourceContext.profileId, sourceContext.categoryId, sourceContext.playlistId)
}
