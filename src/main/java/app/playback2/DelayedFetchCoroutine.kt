/*
 * Saves playback position, duration, season and episode through the view model, switching to the
 * IO dispatcher for the save.
 */
package app.playback2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun syncPlaybackProgress(
    viewModel: PlayerViewModel,
    positionMs: Long,
    durationMs: Long,
    season: Int,
    episode: Int,
) {
    withContext(Dispatchers.IO) {
        viewModel.savePlaybackProgress(positionMs, durationMs, season, episode)
    }
}
