/*
 * Produces the prefetched resume-playback list for the stored channel, resolving it from the cache
 * on the live TV IO dispatcher.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import kotlinx.coroutines.withContext

private suspend fun quickZapPreload(enabled: Boolean, storage: State<EnrichedChannel?>, items: LiveTvCache, playlistId: String, categoryId: String, resumeState: MutableState<*>, focusState: State<*>, visibleState: State<*>, target: ProduceStateScope<List<Any?>>) {
    val channel = storage.value
    // Cleared first so that every early return leaves an empty list rather than the previous
    // channel's result.
    target.value = emptyList()

    if (channel == null || !enabled) return

    val sourceLink = channel.source.link()
    val parsedLink = PlaybackSourceLinks.parseSourceLink(sourceLink)
    // Sources whose link parses are not prefetched, so their list stays empty.
    if (parsedLink != null) {
        return
    }

    val prefetch = withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
        items.resolveResumePlaybackUrl(
            channel,
            playlistId,
            categoryId,
            resumeState,
            focusState,
            visibleState
        )
    }
    target.value = prefetch
}
