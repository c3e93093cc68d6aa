/*
 * Routes values from DetailsViewModel's flows into its uiState, and the kind fixed at construction
 * picks one handler per instance. Every handler reads currentId and mediaType from the view model.
 * The watched-state refresh checks them again after suspending and only then writes uiState.
 */
package app.details

import com.zenvaria.tv.data.repository.ProviderResult
import com.zenvaria.tv.data.repository.QueryExecutor
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

// Collector used by DetailsViewModel; [kind] selects the flow it handles:
// 0 → ticks that refresh the watched state
// 1 → media item lists that update the in-theaters flag
// 2, 3 → provider results that are filtered and published as the source list
class FlowCollectorBlock(
    private val viewModel: DetailsViewModel,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Ignores the scope and fixes kind at 0, so this instance only refreshes the watched state.
     */
    constructor(viewModel: DetailsViewModel, @Suppress("UNUSED_PARAMETER") scope: CoroutineScope) : this(viewModel, 0)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> refreshState()
            1 -> updateInTheatersState(value as List<MediaItem>)
            else -> fetchAndApply(value as ProviderResult)
        }
    }

    private suspend fun refreshState() {
        val targetId = viewModel.currentId
        // An id of zero or below means no title is loaded, so no sync is started.
        if (targetId <= 0) return
        val targetType = viewModel.mediaType
        val profileId = viewModel.profileManager.getActiveProfileId()
        try {
            viewModel.traktRepository.runSyncLocked()
        } catch (e: Throwable) {
            // Failures other than cancellation are ignored
            if (e is CancellationException) throw e
        }
        // The sync suspends, and meanwhile the user may switch title, type or profile. Writing
        // then would put another title's watched flags on screen, so the result is dropped.
        if (targetId != viewModel.currentId || targetType != viewModel.mediaType || profileId != viewModel.profileManager.getActiveProfileId()) return

        val state = viewModel.uiState.value
        // Only movies take their watched flag from the repository. Other types keep the flag
        // already in state.
        val item = state.item?.copy(
            watched = if (viewModel.mediaType == MediaType.MOVIE) viewModel.traktRepository.isMovieWatched(viewModel.currentId) else state.item.watched
        )
        // For TV, each episode's flag is looked up by season and episode number.
        val episodes = if (viewModel.mediaType == MediaType.TV) {
            state.episodes.map { episode ->
                episode.copy(watched = viewModel.traktRepository.isEpisodeWatched(viewModel.currentId, episode.seasonNumber, episode.episodeNumber))
            }
        } else state.episodes
        // Incrementing watchedStateVersion makes the new state differ from the old one even when
        // no flag changed.
        viewModel.uiState.value = state.copy(
            item = item,
            episodes = episodes,
            watchedStateVersion = state.watchedStateVersion + 1
        )
        viewModel.onWatchedStateRefreshed()
    }

    private fun updateInTheatersState(items: List<MediaItem>) {
        val targetId = viewModel.currentId
        if (targetId <= 0) return
        val targetType = viewModel.mediaType
        // Both id and type must match. A TV show sharing a movie's id does not count.
        val inTheaters = items.any { it.id == targetId && it.mediaType == targetType }
        val state = viewModel.uiState.value
        // Writes only on change, so an unchanged list emits no new state.
        if (state.inTheaters != inTheaters) {
            viewModel.uiState.value = state.copy(inTheaters = inTheaters)
        }
    }

    private suspend fun fetchAndApply(ak: ProviderResult) {
        // Kind 2 gives variant 0, and any other kind reaching here gives 1. The filtering runs
        // through QueryExecutor.runOnCpu before publishing.
        val variant = if (kind == 2) 0 else 1
        val filtered = QueryExecutor.runOnCpu(FilterNonMagnetLinksLambda(viewModel, ak, null, variant))
        viewModel.publishSourceList(filtered)
    }
}
