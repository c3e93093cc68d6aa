/*
 * Toggles the watched state of a movie or of one episode from the details screen, then updates the
 * screen's state and related caches. Everything runs in one coroutine on viewModelScope. After the
 * suspending repository calls, each success update first checks activeFlag, so a screen that is no
 * longer active gets no result. The episode path works out the season and episode, flips the
 * watched state in the repository and in the launcher queue, and patches the episode list and
 * season counters. It then starts a background sync of the show's watched keys. Any failure other
 * than cancellation becomes an error message.
 */
package app.details

import androidx.lifecycle.viewModelScope
import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When both are given, episodeSelection takes precedence over episodeIndex. showId is the id
 * passed to every repository call.
 */
internal fun DetailsViewModel.markWatchedAction(
    mediaType: MediaType,
    mediaItem: MediaItem,
    showId: Int,
    activeFlag: DetailsActiveFlag,
    episodeSelection: EpisodeSelection?,
    episodeIndex: Int?
) {
    viewModelScope.launch {
        try {
            if (mediaType == MediaType.MOVIE) {
                // For movies, the current state comes from the passed mediaItem, not from
                // _uiState. It decides which repository call runs and what the new state is.
                val isCurrentlyWatched = mediaItem.isFullyWatched
                val newWatchedState = !isCurrentlyWatched
                if (isCurrentlyWatched) {
                    traktRepository.markMovieUnwatched(showId)
                } else {
                    traktRepository.markMovieWatched(showId)
                }
                // This is checked after the network call, so an inactive screen skips both the
                // state write and the cache invalidation.
                if (!activeFlag.isActive()) return@launch
                _uiState.value = _uiState.value.copy(
                    item = _uiState.value.item?.copy(isWatched = newWatchedState),
                    message = if (newWatchedState) "Marcado como assistido" else "Marcado como não assistido",
                    messageType = MessageType.SUCCESS
                )
                // runCatching keeps a cache failure from turning an already applied change into
                // the generic error message.
                runCatching { continueWatchingRepository.invalidateCache() }
                return@launch
            }
            val allEpisodes = _uiState.value.episodes
            // An explicit selection is matched by season and number. An index uses getOrNull, so
            // an out-of-range index yields null instead of throwing.
            val selectedEpisode = if (episodeSelection != null) {
                allEpisodes.firstOrNull { it.season == episodeSelection.season && it.number == episodeSelection.episode }
            } else {
                episodeIndex?.let { allEpisodes.getOrNull(it) }
            }
            // Selection values win even when no loaded episode matches. For example, a selection
            // of S2E5 absent from the list still proceeds with 2 and 5, while selectedEpisode
            // stays null.
            val seasonNumber = episodeSelection?.season ?: selectedEpisode?.season
            val episodeNumber = episodeSelection?.episode ?: selectedEpisode?.number
            if (seasonNumber == null || episodeNumber == null) {
                _uiState.value = _uiState.value.copy(
                    message = "Nenhum episódio selecionado",
                    messageType = MessageType.ERROR
                )
                return@launch
            }
            // When the episode is not in the loaded list, the current state is read from the
            // repository instead.
            val isCurrentlyWatched = selectedEpisode?.isWatched
                ?: traktRepository.isEpisodeWatched(showId, seasonNumber, episodeNumber)
            val newWatchedState = !isCurrentlyWatched
            if (!isCurrentlyWatched) {
                traktRepository.markEpisodeWatched(showId, seasonNumber, episodeNumber)
                launcherRepository.removeEpisode(showId, seasonNumber, episodeNumber)
                // Queueing the following episode is best effort; its failures are ignored.
                try {
                    val nextEpisode = catalogRepository.findNextEpisode(showId, seasonNumber, episodeNumber, 1)
                    if (nextEpisode != null) {
                        val (nextSeason, nextEpisodeNumber) = nextEpisode
                        val added = launcherRepository.addUpNext(
                            showId,
                            mediaItem.title,
                            mediaItem.posterUrl,
                            mediaItem.backdropUrl,
                            nextSeason,
                            nextEpisodeNumber
                        )
                        // Progress is saved only when addUpNext reports that it added the entry.
                        if (added) {
                            traktRepository.saveWatchProgress(
                                MediaType.TV,
                                showId,
                                mediaItem.title,
                                mediaItem.posterUrl,
                                mediaItem.backdropUrl,
                                nextSeason,
                                nextEpisodeNumber,
                                null,
                                3,
                                0L,
                                1L,
                                imdbId = mediaItem.imdbId
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                traktRepository.markEpisodeUnwatched(showId, seasonNumber, episodeNumber, true)
                // The unwatched sync runs on the IO dispatcher, and this coroutine waits for it
                // before patching the UI.
                withContext(Dispatchers.IO) {
                    syncEpisodeUnwatched(showId, mediaItem, episodeNumber, seasonNumber)
                }
            }
            val currentEpisodes = _uiState.value.episodes
            // Only the episode that matches season and number gets the new flag. All other entries
            // are copied unchanged.
            val updatedEpisodes = currentEpisodes.map { ep ->
                if (ep.season == seasonNumber && ep.number == episodeNumber) {
                    ep.copy(isWatched = newWatchedState)
                } else ep
            }
            // The prefix limits the keys to this show. For showId 42 it is "show_tmdb:42:". The
            // item counts as watched if any of these keys remains.
            val prefix = "show_tmdb:$showId:"
            val updatedWatchedSet = traktRepository.watchedEpisodeKeys
                .filterTo(LinkedHashSet()) { it.startsWith(prefix) }
            val hasWatchedEpisodes = updatedWatchedSet.isNotEmpty()
            if (!activeFlag.isActive()) return@launch
            var seasonProgress = _uiState.value.seasonProgress
            // The loaded list does not hold this episode, so the season counter is adjusted directly.
            if (updatedEpisodes.none { it.season == seasonNumber && it.number == episodeNumber }) {
                // For example, progress (3, 10) becomes (4, 10) when marking watched. Unwatching
                // from (0, 10) would give -1, which coerceIn clamps to 0.
                val progress = seasonProgress[seasonNumber]
                if (progress != null) {
                    val (watchedCount, totalCount) = progress
                    seasonProgress = seasonProgress + (seasonNumber to Pair(
                        (watchedCount + if (newWatchedState) 1 else -1).coerceIn(0, totalCount),
                        totalCount
                    ))
                }
            }
            // The message reads like "T2E5 marcado como assistido" for season 2, episode 5.
            _uiState.value = _uiState.value.copy(
                item = _uiState.value.item?.copy(isWatched = hasWatchedEpisodes),
                episodes = updatedEpisodes,
                message = if (newWatchedState) "T${seasonNumber}E${episodeNumber} marcado como assistido" else "T${seasonNumber}E${episodeNumber} marcado como não assistido",
                messageType = MessageType.SUCCESS,
                seasonProgress = seasonProgress
            )
            runCatching { continueWatchingRepository.invalidateCache() }
            // The sync is a child launch, so the success message shows without waiting for it.
            launch {
                syncWatchedEpisodes(showId, updatedWatchedSet, activeFlag)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the generic catch below does not swallow the
            // scope's cancellation.
            throw e
        } catch (e: Exception) {
            if (!activeFlag.isActive()) return@launch
            _uiState.value = _uiState.value.copy(
                message = "Falha ao atualizar status de assistido",
                messageType = MessageType.ERROR
            )
        }
    }
}
