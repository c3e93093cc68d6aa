/*
 * Waits for a delay picked by attempt, then checks the current state again. It acts only if the
 * same collection is still selected, no tab is loading, and
 * RepositoryUtils.isConfirmedPendingIndex accepts both indeterminacy labels. It then reloads what
 * has not loaded yet: the whole collection when both tabs are pending, otherwise just the pending
 * tab.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.delay

internal suspend fun CollectionsViewModel.scheduleEmptyTabCheck(
    delays: LongArray,
    attempt: Int,
    catalogId: String
) {
    // Later attempts reuse the last delay.
    delay(delays[attempt.coerceAtMost(delays.lastIndex)])
    val current = mutableUiState.value
    val sameQuery = current.selectedCollection?.id == catalogId
    if (sameQuery &&
        !current.isLoadingMovies &&
        !current.isLoadingSeries &&
        !current.isLoadingMoreMovies &&
        !current.isLoadingMoreSeries &&
        RepositoryUtils.isConfirmedPendingIndex(current.movieIndeterminacyLabel, current.seriesIndeterminacyLabel)
    ) {
        val collection = current.selectedCollection ?: return
        // A tab counts as pending only if the collection has that category and it has not loaded
        // yet.
        val moviesPending = current.hasMovies && !current.hasLoadedMovies
        val seriesPending = current.hasSeries && !current.hasLoadedSeries
        if (moviesPending && seriesPending) {
            loadCollection(catalogId, true)
            return
        }
        if (moviesPending) {
            loadTab(collection, CollectionCategory.MOVIES)
            return
        }
        if (seriesPending) {
            loadTab(collection, CollectionCategory.SERIES)
        }
    }
}
