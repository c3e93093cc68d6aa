/*
 * Loads a channel's playback sources. If the state is INDEX_UNAVAILABLE or INCOMPLETE, it runs a
 * SourceAvailabilityCheck for the stream and loads once more. A result still in either state is
 * returned as a copy with INDEX_ERROR, and any other result is returned as loaded.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig
import kotlinx.coroutines.withContext

internal class StreamResolveJob(
    private val repository: LiveTvCache,
    private val cache: EnrichedChannel,
    private val profile: PlaylistConfig,
    private val channelId: String,
    private val providerId: String,
    private val streamId: String
) {
    suspend fun run(): PlaybackSourceGroup {
        var result = repository.loadUnified(cache, profile, channelId, providerId, streamId)
        if (result.state == StreamStatus.INDEX_UNAVAILABLE || result.state == StreamStatus.INCOMPLETE) {
            withContext(wg.k0.b) {
                // A failing check is swallowed, so the second load still runs.
                runCatching {
                    SourceAvailabilityCheck(streamId = streamId, repository = repository).run()
                }
            }
            result = repository.loadUnified(cache, profile, channelId, providerId, streamId)
        }
        // Still unavailable after the availability check: report it as an index error.
        if (result.state == StreamStatus.INDEX_UNAVAILABLE || result.state == StreamStatus.INCOMPLETE) {
            return result.copyWithState(StreamStatus.INDEX_ERROR)
        }
        return result
    }
}
