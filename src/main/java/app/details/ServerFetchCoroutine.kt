package app.details

/**
 * Runs one repository call for the given ids, chosen by [isMovieShort]: 0 and 1 query
 * [DetailsViewModel.getMediaRepository], 2 uses [DetailsViewModel.watch4K], any other value
 * uses [DetailsViewModel.getTrakt] and yields Unit.
 */
internal suspend fun serverFetch(
    isMovieShort: Int,
    viewModel: DetailsViewModel,
    movieId: Int,
    nextSeason: Int,
    nextEpisode: Int,
): Any? {
    // 0 and 1 share one call, which always passes 1 as the last argument.
    return when (isMovieShort) {
        1, 0 -> viewModel
            .getMediaRepository
            .getSeasonEpisodePair(movieId, nextSeason, nextEpisode, 1)
        2 -> viewModel
            .watch4K
            .autoMarkEpisodeWatched(movieId, nextSeason, nextEpisode)
        else -> {
            viewModel
                .getTrakt
                .removeEpisodeIfUnstarted(movieId, nextSeason, nextEpisode)
            // The Trakt call's result is dropped, so this branch always returns Unit.
            Unit
        }
    }
}
