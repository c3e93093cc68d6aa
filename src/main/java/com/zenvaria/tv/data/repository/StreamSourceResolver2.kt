/*
 * Resolves one episode through the provider cache while holding a permit of a shared semaphore.
 * This limits how many resolutions run at once across all resolvers given the same semaphore.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class StreamSourceResolver2(
    private val concurrency: Semaphore,
    private val iptv: IptvRepository,
    private val activeProfileId: String,
    private val source: XtreamPlaylistSource,
    private val title: String,
    private val season: Int,
    private val episode: Int,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val year: Int?,
) {
    /**
     * The permit is held until resolveEpisode returns or throws.
     */
    suspend fun resolve(): EpisodeEntry = concurrency.withPermit {
            iptv.providerCache.resolveEpisode(
                providerKey = "$activeProfileId|${source.providerKey}",
                creds = source.creds,
                title = title,
                season = season,
                episode = episode,
                tmdbId = tmdbId,
                imdbId = imdbId,
                year = year ?: iptv.yearFromTitle(title),
                logMisses = true,
            )
        }
}
