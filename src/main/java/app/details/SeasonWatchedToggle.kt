package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Seasons screen — marks the whole season as watched (Trakt + watch history +
 * Continue Watching resume).
 */
internal suspend fun DetailsViewModel.markSeasonAsWatchedImpl(
    scope: CoroutineScope,
    seasonNumber: Int, showId: Int, activeCheck: () -> Boolean,
    mediaType: MediaType, showItem: MediaItem
) {
    try {
        // Reuses the episodes already on screen when they belong to this season, and loads them
        // only otherwise.
        var episodes = _uiState.value.let { state ->
            if (state.selectedSeason == seasonNumber && state.episodes.isNotEmpty()) state.episodes
            else mediaRepository.loadSeasonEpisodes(showId, seasonNumber)
        }
        // The load can suspend, so stop before touching state if the caller is no longer active.
        if (!activeCheck()) return

        if (episodes.isEmpty()) {
            _uiState.value = _uiState.value.copy(
                message = "Nenhum episódio encontrado para a temporada $seasonNumber",
                messageType = MessageType.ERROR
            )
            return
        }

        // Optimistic update - mark all episodes of the season as watched locally
        val updatedEpisodes = if (_uiState.value.selectedSeason == seasonNumber) {
            _uiState.value.episodes.map { ep ->
                if (ep.season == seasonNumber) ep.copy(isWatched = true) else ep
            }
        } else {
            _uiState.value.episodes
        }

        // Update progress map
        val currentProgressMap = _uiState.value.seasonProgress.toMutableMap()
        // Both values are the episode count, so the season reads as complete; for example, 10
        // episodes give (10, 10).
        currentProgressMap[seasonNumber] = Pair(episodes.size, episodes.size)
        _uiState.value = _uiState.value.copy(
            episodes = updatedEpisodes,
            seasonProgress = currentProgressMap
        )

        // Sync the watched episodes; failures of these calls are ignored
        val episodeIds = episodes.map { it.number }
        runCatching { traktRepository.markEpisodesWatched(showId, seasonNumber, episodeIds) }
        runCatching { watchHistoryRepository.markWatched(showId, seasonNumber, null) }

        // These jobs have no runCatching, so a failing job is rethrown by await and handled by the
        // generic catch, after the optimistic update has already been applied.
        val jobs = episodeIds.map { epId ->
            scope.async {
                traktRepository.markEpisodeWatchedLocally(showId, seasonNumber, epId)
                traktRepository.fetchContinueWatching()?.forEach { entry ->
                    if (!entry.isMovie && entry.showId == showId &&
                        entry.season == seasonNumber && entry.episode == epId
                    ) {
                        traktRepository.removeFromLocalPlayback(entry.id)
                    }
                }
            }
        }
        // Wait for each episode job in turn
        jobs.forEach { it.await() }

        // Update Continue Watching after marking season complete
        val progress = runCatching { countSeasonSources(showId) }.getOrNull()
        // A failed countSeasonSources leaves progress null, which leaves Continue Watching and the
        // show's watched flag as they are.
        val nextUnwatched = progress?.nextUnwatched
        if (nextUnwatched != null) {
            val nextSeason = nextUnwatched.first
            val nextEpisode = nextUnwatched.second
            // Save the next episode to Continue Watching as resumable position
            runCatching {
                val shouldSave = watchHistoryRepository.markEpisodeWatchedIfNeeded(
                    showId, showItem.title, showItem.posterUrl, showItem.backdropUrl, nextSeason, nextEpisode
                )
                if (shouldSave) {
                    traktRepository.saveWatchProgress(
                        MediaType.TV, showId, showItem.title, showItem.posterUrl, showItem.backdropUrl,
                        nextSeason, nextEpisode, null, 3, 0L, 0L
                    )
                }
            }
        } else if (progress != null) {
            // No more episodes - remove from Continue Watching
            runCatching {
                traktRepository.removeContinueWatching(showId, null, null)
                watchHistoryRepository.markWatched(showId, null, null, MediaType.TV)
            }
        }

        val resumeInfo = getResumeInfo(mediaType, progress, null)
        if (!activeCheck()) return
        val state = _uiState.value
        // The show counts as watched only when no unwatched episode remains.
        val updatedItem = if (progress != null) _uiState.value.item?.copy(isWatched = nextUnwatched == null) else _uiState.value.item
        _uiState.value = state.copy(
            item = updatedItem,
            episodes = applyWatchedFlags(updatedEpisodes),
            message = "Temporada $seasonNumber marcada como assistida",
            messageType = MessageType.SUCCESS,
            seasonProgress = progress?.seasonProgress ?: currentProgressMap,
            resumeSeason = resumeInfo?.season ?: _uiState.value.resumeSeason,
            resumeEpisode = resumeInfo?.episode ?: _uiState.value.resumeEpisode,
            resumeLabel = resumeInfo?.label ?: _uiState.value.resumeLabel,
            resumePositionMs = resumeInfo?.positionMs ?: _uiState.value.resumePositionMs
        )
        // A publish failure is ignored and does not replace the success message.
        runCatching { launcherContinueWatchingRepository.publishWatchNext() }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops; otherwise the generic catch
        // below would turn it into an error message.
        throw e
    } catch (e: Exception) {
        // Check the caller is still active before setting the error state
        if (!activeCheck()) return
        _uiState.value = _uiState.value.copy(
            message = "Falha ao marcar temporada como assistida",
            messageType = MessageType.ERROR
        )
    }
}

/**
 * The launched block of TvLaunchAction (kind 0, a season of a show marked watched): runs
 * [markSeasonAsWatchedImpl] while [snapshot], the view model's state at the click, still holds.
 * [completion] is the decompiled lambda's completion slot: the caller passes null.
 */
class SeasonWatchedToggle(
    private val viewModel: DetailsViewModel,
    private val seasonNumber: Int,
    private val showId: Int,
    private val snapshot: StateMatchCheck,
    private val mediaType: MediaType,
    private val showItem: MediaItem,
    @Suppress("unused") private val completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.markSeasonAsWatchedImpl(scope, seasonNumber, showId, snapshot, mediaType, showItem)
    }
}
