/*
 * Loads one Xtream source's live streams, series and catalog in order, all while holding one
 * permit of a caller-supplied semaphore, which caps how many sources load at once.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

private suspend fun IptvRepository.loadActiveSource(
    concurrency: Semaphore,
    source: XtreamPlaylistSource,
    activeProfileId: String,
) {
    concurrency.withPermit {
        withContext(Dispatchers.IO) { loadLiveStreams(source.creds, forceRefresh = false) }
        withContext(Dispatchers.IO) { loadCatalogSeries(source.creds, forceRefresh = false) }
        // The cache key joins profile and provider, for example "p1|abc", so each profile keeps
        // its own catalog per provider.
        streamCatalog.loadCatalog(
            sourceKey = "$activeProfileId|${source.providerKey}",
            creds = source.creds,
            allowCache = true,
            write = true,
        )
    }
}
