/*
 * Builds sets of watched movie and show ids from two profile snapshots and returns them together
 * as WatchedTitles.
 */
package app.discover

class WatchedIdsLambda(
    val viewModel: CatalogViewModel,
) {
    suspend fun invokeSuspend(): WatchedTitles {
        val movieIds = HashSet<Int>()
        // A leading movie: prefix is removed from each key, and keys that are not integers
        // afterwards are skipped.
        viewModel.userSyncRepository.pullProfileSnapshot("watched_movies").forEach { row ->
            row.entityKey.removePrefix("movie:").toIntOrNull()?.let { movieIds.add(it) }
        }
        val episodeMatches = CatalogViewModel.TV_ID_REGEX
        val showIds = HashSet<Int>()
        viewModel.userSyncRepository.pullProfileSnapshot("watched_episodes").forEach { row ->
            val m = episodeMatches.find(row.entityKey)
            // The show id is the first capture group of TV_ID_REGEX; rows that do not match or do
            // not parse are skipped, and the set drops duplicate ids.
            val tvIdRaw = m?.groupValues?.get(1)
            tvIdRaw.orEmpty().toIntOrNull()?.let { showIds.add(it) }
        }
        return WatchedTitles(movieIds, showIds)
    }
}
