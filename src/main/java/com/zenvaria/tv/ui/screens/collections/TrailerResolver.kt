/*
 * Fetches a trailer key from the API for an item and stores it as imdbRating in the cached
 * details, then pushes those details to the collection state. The result is dropped if it is blank
 * or timed out, if the provider key changed, if no cache entry exists, or if a rating is already
 * set.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

internal class TrailerResolver(
    private val requestId: Int,
    private val item: MediaItem,
    private val viewModel: CollectionsStateHolder,
    private val key: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val providerKey = viewModel.repository.services.keyProvider.currentKey()
        // Gives null after 20 seconds; the remote fetcher also turns errors into null.
        val ratingFromPlayer = withTimeoutOrNull(20_000) {
            TrailerKeyRemoteFetcher(viewModel, item).invoke()
        }
        scope.ensureActive()
        // Drop the result if the key changed while the fetch was running.
        if (
            ratingFromPlayer.isNullOrBlank() ||
            viewModel.repository.services.keyProvider.currentKey() != providerKey
        ) {
            return
        }

        val cached = viewModel.getCachedDetails(key)
        if (cached == null || cached.imdbRating.isNotBlank()) {
            return
        }

        val updated = cached.copy(imdbRating = ratingFromPlayer)
        // The cache map is shared, so the write holds its lock.
        synchronized(viewModel.detailsCache) {
            viewModel.detailsCache[key] = updated
        }
        viewModel.updateCollectionState(key, requestId, updated)
    }
}
