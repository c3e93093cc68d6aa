/*
 * Fetches a stream URL through the view model's catching runner and stores it as the UI's current
 * URL, but only if playback still matches the requested item.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.flow.update

private class EpisodeResolveCoroutine(
    private val cacheRef: PlaybackViewModel,
    private val mediaType: MediaType,
    private val liveStream: Int,
    private val finalTorrentHash: Int?,
    private val ttl: Int?,
    private val ttlMs: Long
) {

    suspend fun run(): Any? {
        val resolvedUrl: String? = cacheRef.runSuspendCatching(
            StreamFetchCoroutine(cacheRef, this.mediaType, this.liveStream, null, 3)
        ).getOrNull()

        if (resolvedUrl != null && !resolvedUrl.isBlank()) {
            // A result for an item that is no longer playing is dropped instead of overwriting
            // newer state.
            if (cacheRef.matchesCurrentPlayback(this.liveStream, this.ttlMs, this.mediaType, this.finalTorrentHash, this.ttl)) {
                cacheRef.uiState.update { state ->
                    state.copy(currentUrl = resolvedUrl)
                }
            }
        }

        return Unit
    }
}
