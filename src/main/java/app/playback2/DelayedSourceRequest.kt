/*
 * Waits a fixed 1.5 seconds, then asks the view model to resolve the given source index for the
 * item. Season, episode, query and language pass through unchanged. If the calling coroutine is
 * cancelled during the wait, the request is never made.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.delay

private class DelayedSourceRequest(
    private val viewModel: PlayerViewModel,
    private val item: MediaType,
    private val sourceIndex: Int,
    private val season: Int?,
    private val episode: Int?,
    private val query: String,
    private val language: String
) {
    suspend operator fun invoke() {
        delay(1500)
        viewModel.resolveSource(
            item = item,
            sourceIndex = sourceIndex,
            season = season,
            episode = episode,
            query = query,
            language = language
        )
    }
}
