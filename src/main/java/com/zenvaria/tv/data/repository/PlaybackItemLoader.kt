/*
 * Fetches the repository's cached TV details for a continue-watching item by its tmdbId.
 */
package com.zenvaria.tv.data.repository

private class PlaybackItemLoader(
    private val repository: CatalogRepository2,
    private val item: ContinueWatchingItem
) {

    suspend fun load(): TvDetails? {
        return repository.loadCachedTvDetails(item.tmdbId)
    }
}
