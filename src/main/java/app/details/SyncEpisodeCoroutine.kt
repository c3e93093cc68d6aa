/*
 * Marks one episode watched or unwatched in the tracking repository and then updates the episode
 * list state to match. Marking watched also removes the episode's continue-watching entry. When an
 * episode item is given, it also queues the next episode as next-up and saves progress for it.
 * Unwatching runs UnwatchEpisodeCoroutine in another context. Any exception ends the work
 * silently.
 */
package app.details

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SyncEpisodeCoroutine(
    val watchedFlag: Boolean,
    val viewModel: DetailsViewModel,
    val showId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val episode: MediaItem?,
    val shouldUpdateState: () -> Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.mutableEpisodes
        try {
            if (watchedFlag) {
                viewModel.traktRepository.markEpisodeWatched(showId, seasonNumber, episodeNumber)
                viewModel.continueWatchingRepository.removeEntry(showId, seasonNumber, episodeNumber)
                val item = episode
                if (item != null) {
                    // A failure while queueing the next episode does not stop the list update below.
                    try {
                        // Looks one episode ahead. A null result skips the next-up step.
                        val next = viewModel.mediaRepository.findNextEpisode(showId, seasonNumber, episodeNumber, 1)
                        if (next != null) {
                            val nextSeason = next.first
                            val nextEpisode = next.second
                            // Progress is saved only when addNextUp returns true.
                            if (viewModel.continueWatchingRepository.addNextUp(showId, item.title, item.posterUrl, item.backdropUrl, nextSeason, nextEpisode)) {
                                viewModel.traktRepository.saveProgress(MediaType.TV, showId, item.title, item.posterUrl, item.backdropUrl, nextSeason, nextEpisode, null, 3, 0L, 1L, imdbId = item.imdbId)
                            }
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown past this inner catch, and other errors here
                        // are dropped.
                        if (e is CancellationException) throw e
                    }
                }
            } else {
                viewModel.traktRepository.markEpisodeUnwatched(showId, seasonNumber, episodeNumber, true)
                withContext(wg.q1_2.q, UnwatchEpisodeCoroutine(viewModel, showId, episode, episodeNumber, seasonNumber))
            }
            // If the caller's check returns false, both the list update and the launcher refresh
            // are skipped.
            if (!shouldUpdateState()) return
            // Only the entry that matches both the season and episode numbers gets the new watched
            // value. For example, for season 2 episode 3, the entries 2x4 and 3x3 stay as they
            // were.
            val episodes = flow.value.episodes.map { episode ->
                if (episode.seasonNumber != seasonNumber || episode.episodeNumber != episodeNumber) episode
                else episode.copy(watched = watchedFlag)
            }
            flow.value = (flow.value).copy(episodes = episodes)
            // A failing launcher refresh is ignored and does not undo the list update.
            runCatching { viewModel.launcherContinueWatchingRepository.refresh() }
        } catch (e: Exception) {
        }
    }
}
