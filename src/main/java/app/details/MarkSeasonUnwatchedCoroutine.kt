package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Marks every episode of one season unwatched in three steps: an optimistic UI update, then the
 * Trakt sync and local removals, then refreshed progress and resume target. isCurrent is checked
 * after suspensions so that results for a stale screen are dropped.
 */
internal suspend fun DetailsViewModel.markSeasonUnwatched(
    seasonNumber: Int,
    showId: Int,
    isCurrent: () -> Boolean,
    mediaType: MediaType
) {
    // coroutineScope makes the async removals below children of this call, so a failure in one
    // cancels the rest and the call returns only after all of them finish.
    coroutineScope<Unit> {
        try {
            // Reuse the loaded episode list when it already belongs to this season
            val episodes = if (uiState.value.selectedSeason == seasonNumber && uiState.value.episodes.isNotEmpty()) {
                uiState.value.episodes
            } else {
                // Otherwise the season is fetched; an empty result reaches the error branch below.
                mediaRepository.getSeasonEpisodes(showId, seasonNumber)
            }

            // Checked after the possible fetch and before any state is written.
            if (!isCurrent()) return@coroutineScope

            if (episodes.isEmpty()) {
                uiState.value = uiState.value.copy(
                    message = "Nenhum episódio encontrado para a temporada $seasonNumber",
                    messageType = MessageType.ERROR
                )
                return@coroutineScope
            }

            // Clear the watched flag of the shown episodes before syncing
            val viewedEpisodes = if (uiState.value.selectedSeason == seasonNumber) {
                // Only when this season is on screen are its episodes cleared; otherwise the shown
                // list is kept unchanged.
                uiState.value.episodes.map { ep ->
                    if (ep.seasonNumber == seasonNumber) ep.copy(isWatched = false) else ep
                }
            } else {
                uiState.value.episodes
            }
            val updatedProgress = uiState.value.seasonProgress.toMutableMap()
            // Progress becomes zero watched out of the season's size before any sync result is
            // known, e.g. 10 episodes gives Pair(0, 10).
            updatedProgress[seasonNumber] = Pair(0, episodes.size)
            uiState.value = uiState.value.copy(
                episodes = viewedEpisodes,
                seasonProgress = updatedProgress,
            )

            val episodeNumbers = episodes.map { it.number }

            // An exception thrown by the sync counts the same as a false result.
            val success = runCatching {
                traktRepository.syncEpisodesToTrakt(showId, seasonNumber, episodeNumbers)
            }.getOrDefault(false)

            // One removal runs concurrently per episode, and each receives the Trakt outcome.
            // Awaiting them in list order keeps the results aligned with episodeNumbers.
            val localResults = episodeNumbers.map { episodeNumber ->
                async { removeLocalEpisodeWatch(showId, seasonNumber, episodeNumber, success) }
            }.map { it.await() }

            // The error path is taken only when Trakt failed and at least one local removal also
            // failed; success on either side lets the flow continue. The optimistic progress is
            // kept.
            if (!success && localResults.any { it.isFailure }) {
                if (!isCurrent()) return@coroutineScope
                uiState.value = uiState.value.copy(
                    episodes = applyWatchedFlags(viewedEpisodes),
                    message = "Falha ao sincronizar a temporada $seasonNumber como não assistida no Trakt",
                    messageType = MessageType.ERROR,
                    seasonProgress = updatedProgress
                )
                return@coroutineScope
            }

            // NonCancellable lets the cache clear run to completion even if the scope is cancelled
            // meanwhile.
            withContext(NonCancellable) {
                clearEpisodeWatchCache(episodeNumbers, showId, seasonNumber)
            }

            // If counting fails, progress is null, and the optimistic map from above is used in
            // the final state.
            val progress = runCatching { countSeasonSources(showId) }.getOrNull()
            val playTarget = getResumeInfo(mediaType, progress, null)

            if (!isCurrent()) return@coroutineScope

            // The item's watched flag is re-queried from Trakt for the whole show. Resume fields
            // keep their old values when no target is found, except resumePositionMs, which then
            // becomes null.
            uiState.value = uiState.value.copy(
                item = uiState.value.item?.copy(isWatched = traktRepository.hasWatchedEpisodesForShow(showId)),
                episodes = applyWatchedFlags(viewedEpisodes),
                message = "Temporada $seasonNumber marcada como não assistida",
                messageType = MessageType.SUCCESS,
                seasonProgress = progress?.seasonProgress ?: updatedProgress,
                resumeSeason = playTarget?.season ?: uiState.value.resumeSeason,
                resumeEpisode = playTarget?.episode ?: uiState.value.resumeEpisode,
                resumeLabel = playTarget?.label ?: uiState.value.resumeLabel,
                resumePositionMs = playTarget?.positionMs
            )

            // Refresh failures are ignored, since the season is already shown as unwatched.
            runCatching { launcherRepository.refresh() }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not turned into a failure message by the catch
            // below.
            throw e
        } catch (error: Exception) {
            if (!isCurrent()) return@coroutineScope
            uiState.value = uiState.value.copy(
                message = "Falha ao marcar temporada como não assistida",
                messageType = MessageType.ERROR
            )
        }
    }
}

/**
 * The launched block of TvLaunchAction (its other kind, a season of a show marked unwatched): runs
 * [markSeasonUnwatched] while [snapshot], the view model's state at the click, still holds.
 * [completion] is the decompiled lambda's completion slot: the caller passes null.
 */
class MarkSeasonUnwatchedCoroutine(
    private val viewModel: DetailsViewModel,
    private val seasonNumber: Int,
    private val showId: Int,
    private val snapshot: StateMatchCheck,
    private val mediaType: MediaType,
    @Suppress("unused") private val completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // snapshot serves as the isCurrent check. The scope argument is unused, since the function
        // opens its own scope.
        viewModel.markSeasonUnwatched(seasonNumber, showId, snapshot, mediaType)
    }
}
