/*
 * Calls loadWithRetries for each recommended show in order. ServerFetchCoroutine then derives one
 * further season and show pair from the last id, and that pair is loaded too.
 */
package app.details

private suspend fun DetailsViewModel.loadPagedLookups(
    recommendedIds: List<Int>,
    showTmdbId: Int,
    requestedSeason: Int
) {
    recommendedIds.forEach { recommendedShowId ->
        loadWithRetries(showTmdbId, requestedSeason, recommendedShowId)
    }

    // An empty list stops here, and a null from runSafely also ends the call.
    val lastRecommendedId = recommendedIds.lastOrNull() ?: return
    val nextLookup = runSafely {
        ServerFetchCoroutine(this@loadPagedLookups, showTmdbId, requestedSeason, lastRecommendedId)
    } ?: return

    loadWithRetries(showTmdbId, nextLookup.first, nextLookup.second)
}
