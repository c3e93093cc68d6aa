/*
 * Shows one season's episodes in the details UI state, then tries a time-limited refresh that only
 * patches episode overviews. Episodes come from the constructor list or from the media repository.
 * Before each state write, hasCachedSeasonResult is checked again, and when it returns false the
 * loader stops without touching the UI. Cancellation is always rethrown, while other failures
 * become an error toast.
 */
package app.details

import com.zenvaria.tv.data.model.Episode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SeasonEpisodesLoader(
    private val episodes: List<Episode>?,
    private val viewModel: DetailsViewModel,
    private val showId: Int,
    private val seasonNumber: Int,
    private val source: AddonStreamResult
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val loadedEpisodes = episodes ?: viewModel.mediaRepository.loadSeasonEpisodes(showId, seasonNumber, forceRefresh = false)
            // Throws if the scope was cancelled during loading, so a cancelled load never writes
            // episodes.
            coroutineScope.ensureActive()
            if (!viewModel.hasCachedSeasonResult(showId, source)) {
                return
            }
            if (loadedEpisodes.isEmpty()) {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoadingEpisodes = false,
                    toastMessage = "Nenhum episódio encontrado para a temporada $seasonNumber",
                    toastType = ToastType.ERROR
                )
                return
            }
            // The index clamps at zero: season 3 gives index 2, and season 0 gives 0 rather than
            // -1.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                episodes = loadedEpisodes,
                selectedSeason = seasonNumber,
                isLoadingEpisodes = false,
                selectedSeasonIndex = (seasonNumber - 1).coerceAtLeast(0)
            )
            viewModel.isLoaded = true
            // The follow-up job runs in the caller's scope, alongside the refresh below.
            coroutineScope.launch { SeasonFollowUpJob(viewModel, showId, source)(this) }

            // After 20 seconds withTimeoutOrNull yields null, which the empty check below treats
            // like no refresh.
            val refreshResult = runCatching {
                withTimeoutOrNull(20000L) { SeasonEpisodesRefresh(viewModel, showId, seasonNumber)(this) }
            }
            val refreshFailure = refreshResult.exceptionOrNull()
            // runCatching also catches CancellationException, so it is rethrown here to keep the
            // caller's cancellation working.
            if (refreshFailure is CancellationException) {
                throw refreshFailure
            }
            val refreshedEpisodes = refreshResult.getOrNull()
            if (refreshedEpisodes.isNullOrEmpty() || !viewModel.hasCachedSeasonResult(showId, source)) {
                return
            }
            // Episodes are matched by season and episode number. If the refresh has duplicates,
            // associateBy keeps the last one, so two entries for (1, 4) leave the second's
            // overview.
            val refreshedByKey = refreshedEpisodes.associateBy { Pair(it.seasonNumber, it.episodeNumber) }
            val state = viewModel._uiState.value
            // Take the refreshed overview where it is not blank, otherwise keep the current one.
            val mergedEpisodes = viewModel._uiState.value.episodes.map { episode ->
                val overview = refreshedByKey[Pair(episode.seasonNumber, episode.episodeNumber)]
                    ?.overview
                    ?.takeUnless { it.isBlank() }
                    ?: episode.overview
                episode.copy(overview = overview)
            }
            viewModel._uiState.value = state.copy(episodes = mergedEpisodes)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only a load that still passes the cache check reports its failure.
            if (viewModel.hasCachedSeasonResult(showId, source)) {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoadingEpisodes = false,
                    toastMessage = "Falha ao carregar a temporada $seasonNumber",
                    toastType = ToastType.ERROR
                )
            }
        }
    }
}
