/*
 * Recomputes watched flags, season progress and the next play target for one details request, then
 * writes them into the shared uiState held by DetailsViewModel. For series it fetches the show's
 * watched-episode keys once, and every later step reuses that set. Whether the request is still
 * current is checked after each stretch of suspending work, and sync returns early if it is not.
 * The final write merges the results into the latest state rather than the snapshot read at the
 * start, and then the season load is relaunched.
 */
package app.details

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Refreshes the watched state, the season progress and the next-episode target
 * of the current details request.
 */
internal class ProgressSyncer(
    private val mediaType: MediaType,
    private val repo: DetailsViewModel,
    private val tmdbId: Int,
    private val cacheKey: String,
    private val timestamp: Long,
    private val minAge: Long,
    private val maxAge: Long,
) {
    suspend fun sync() {
        val state = repo.uiState
        val trakt = repo.traktRepository
        // get watched episodes for the entire show once (series only)
        val showWatched = if (mediaType == MediaType.TV) {
            val result = runCatching { trakt.getWatchedEpisodesForShow(tmdbId) }
            val error = result.exceptionOrNull()
            // runCatching would also catch coroutine cancellation, so it is rethrown here to let
            // the coroutine stop instead of carrying on with fallback data.
            if (error is CancellationException) throw error
            // On any other failure, the watched set from getWatchedEpisodes is used instead of the
            // show-specific one.
            result.getOrDefault(trakt.getWatchedEpisodes())
        } else {
            emptySet<String>()
        }
        coroutineContext.ensureActive()
        if (!DetailsViewModel.isCurrentRequest(repo, tmdbId, mediaType, cacheKey, timestamp, minAge, maxAge)) return

        var updatedMediaItem: MediaItem? = null
        val currentMediaItem = state.value.mediaItem
        if (currentMediaItem != null) {
            // For a movie the flag comes straight from isMovieWatched. For a series it is true if
            // any key starts with this show's prefix, such as show_tmdb:42:.
            updatedMediaItem = currentMediaItem.copy(
                watched = if (mediaType == MediaType.MOVIE) trakt.isMovieWatched(tmdbId)
                          else if (trakt.hasWatchedEpisodesForShow(tmdbId)) true
                          else showWatched.any { it.startsWith("show_tmdb:$tmdbId:") },
            )
        }

        val currentShow = state.value
        var updatedEpisodes = currentShow.episodes
        var updatedProgressMap = currentShow.progressMap

        if (mediaType == MediaType.TV && updatedEpisodes.isNotEmpty()) {
            val prefix = "show_tmdb:$tmdbId:"
            val hasWatchedEpisodesForThisShow = showWatched.any { it.startsWith(prefix) }
            if (hasWatchedEpisodesForThisShow) {
                // Only episodes not yet marked can change here, so a flag that is already true
                // stays true. For example, season 1 episode 3 of show 42 checks the key
                // show_tmdb:42:1:3.
                val finalEpisodes = updatedEpisodes.map { episode ->
                    val episodeKey = "$prefix${episode.season}:${episode.episode}"
                    episode.copy(watched = episode.watched || episodeKey in showWatched)
                }
                updatedEpisodes = finalEpisodes
                val mutableProgressMap = updatedProgressMap.toMutableMap()
                val seasonWatchedCount2 = finalEpisodes.count { it.watched }
                // The counts cover the whole episode list and are stored under the selected season
                // only. Ten episodes with four watched gives Pair(4, 10).
                mutableProgressMap[currentShow.selectedSeason] = Pair(
                    seasonWatchedCount2,
                    finalEpisodes.size,
                )
                updatedProgressMap = mutableProgressMap
            }
        }

        // Saved resume target, if any; otherwise the next unwatched episode for series.
        val resumeTarget = DetailsViewModel.resolveEpisodeResume(tmdbId, mediaType, repo)
        val nextEpisode = when {
            resumeTarget != null -> PlayTarget(
                season = resumeTarget.season,
                episode = resumeTarget.episode,
                label = resumeTarget.label,
                positionMs = resumeTarget.positionMs,
            )
            // This branch is used only when there is no saved resume target.
            mediaType == MediaType.TV -> DetailsViewModel.findNextEpisode(repo, tmdbId, showWatched)
            else -> null
        }

        coroutineContext.ensureActive()
        if (!DetailsViewModel.isCurrentRequest(repo, tmdbId, mediaType, cacheKey, timestamp, minAge, maxAge)) return

        // The state may have changed while this coroutine was suspended, so the merge starts from
        // a fresh read. Episodes are matched by season and episode, and any unmatched one keeps
        // its own flag.
        val latestState = state.value
        // The identity check means the progress map is replaced only when it was recomputed above;
        // otherwise the latest map is kept.
        state.value = latestState.copy(
            mediaItem = latestState.mediaItem?.copy(watched = (updatedMediaItem ?: latestState.mediaItem).watched),
            episodes = latestState.episodes.map { currentEpisode ->
                val watchedVersion = updatedEpisodes.find { it.season == currentEpisode.season && it.episode == currentEpisode.episode }
                currentEpisode.copy(watched = watchedVersion?.watched ?: currentEpisode.watched)
            },
            progressMap = if (updatedProgressMap === currentShow.progressMap) latestState.progressMap else updatedProgressMap,
            nextSeason = nextEpisode?.season ?: latestState.nextSeason,
            nextEpisode = nextEpisode?.episode ?: latestState.nextEpisode,
            nextLabel = nextEpisode?.label ?: latestState.nextLabel,
            // Without a known position playback starts from the beginning.
            nextPositionMs = nextEpisode?.positionMs ?: 0L,
        )
        // This runs only after the merged state has been written.
        DetailsViewModel.relaunchSeasonLoad(repo)
    }
}
