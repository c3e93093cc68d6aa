package app.details

/**
 * Calls markEpisodeWatchedLocally on the view model's repository; any failure is
 * wrapped in the returned [Result].
 */
suspend fun SyncCoroutine(viewModel: DetailsViewModel, showTmdbId: Int, season: Int, episode: Int): Result<Unit> {
    // Exceptions become a failed Result instead of propagating to the caller.
    return runCatching<Unit> {
        viewModel.traktRepository.markEpisodeWatchedLocally(showTmdbId, season, episode)
    }
}
