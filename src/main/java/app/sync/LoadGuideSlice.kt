/*
 * Finds the first channel in the snapshot whose key or stable id equals channelId, searching on
 * the IO dispatcher, then passes it to prefetchIfStale, even when no channel matched and it is
 * null.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TvViewModel.LoadGuideSlice(
    channelId: String,
    source: ChannelSnapshot,
    playlistId: Long
) {
    val channel = withContext(Dispatchers.IO) {
        source.list.firstOrNull { candidate ->
            candidate.key == channelId || candidate.stableId == channelId
        }
    }
    prefetchIfStale(
        channelId = channelId,
        channel = channel,
        source = source,
        playlistId = playlistId
    )
}
