/*
 * Fetches one season's episodes for a catalog item, returning null without fetching when the
 * season number is missing or the item fails the checks.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.atomic.AtomicBoolean

private suspend fun seasonEpisodesCoroutine(
    seasonNumber: Int?,
    item: CatalogItem,
    repository: CatalogRepository2,
    throttled: AtomicBoolean
): List<MediaItem>? {
    return if (seasonNumber == null) {
        null
    } else {
        // A fetch needs a TV item that has both a tmdbId and an imdbId.
        if ((item.type != MediaType.TV || item.tmdbId == null) || item.imdbId == null) return null
        val title = item.title
        // A non-empty title with seasonCount 3 returns null; an empty title continues.
        if (!(title == null || title.length == 0) && item.seasonCount > 0) return null
        val coroutine = SeasonFetchCoroutine(repository, item, seasonNumber)
        // The shared throttled flag is passed along to the rate-limit retry.
        MediaResolver.retryOnRateLimit(throttled, coroutine)
    }
}
