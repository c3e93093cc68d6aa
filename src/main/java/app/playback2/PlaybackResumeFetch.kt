/*
 * Delegates to the view model's duration check for the item, the start position and the source id,
 * and returns its boolean verdict.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

private class PlaybackResumeFetch(
    private val viewModel: PlayerViewModel,
    private val item: Stream2,
    private val startPositionMs: Long,
    private val sourceId: String
) {
    suspend operator fun invoke(): Boolean {
        return viewModel.checkDurationMatch(item, startPositionMs, sourceId)
    }
}
