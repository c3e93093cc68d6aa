package app.details

import java.util.concurrent.CancellationException

/**
 * Runs the repository sync, then refreshes each episode's watched flag when the season result is cached.
 */
suspend fun UpdateProgressJob(repository: DetailsViewModel, season: Int, filter: Ticket) {
    try {
        repository.traktRepository.runSyncLocked()
    } catch (e: Throwable) {
        // Sync failures are ignored so cached watched flags still refresh; cancellation is
        // rethrown so the coroutine still stops.
        if (e is CancellationException) throw e
    }

    // Without a cached season result, UI state stays untouched.
    if (!repository.hasCachedSeasonResult(season, filter)) return

    val state = repository.uiState.value
    repository.uiState.value = state.copy(
        episodes = repository.uiState.value.episodes.map { episode ->
            val seasonNumber = episode.seasonNumber
            val episodeNumber = episode.episodeNumber
            episode.copy(watched = repository.traktRepository.isEpisodeWatched(season, seasonNumber, episodeNumber))
        },
    )
}
