/*
 * Builds a MediaItem for a TV show from fetched details, with rating, IMDb id and release facts.
 * The details request and, when enrichment is on, an external-ids request run concurrently.
 * Details are awaited first, stored in the repository's in-memory raw cache, and their providers
 * and companies are cached, with an optional disk write. Only then are the external ids awaited.
 * Without enrichment the rating comes only from cache.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseFacts
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class TvSeasonsLoader(
    private val enrichOptional: Boolean,
    private val repository: CatalogRepository2,
    private val tvId: Int,
    private val persistToDisk: Boolean,
    private val requestedLanguage: String
) {
    suspend fun load(): MediaItem = coroutineScope {
            val detailsDeferred = async {
                fetchTvLanguage(tvId, repository, requestedLanguage)
            }
            // Started before details are awaited so both requests overlap; stays null when
            // enrichment is off.
            val externalDeferred = if (enrichOptional) async { loadTvExternalIds(repository, tvId) } else null
            val details = detailsDeferred.await()
            // The defaulted copy is what gets cached in memory and on disk, while the raw details
            // feed the mapping below.
            val safeDetails = repository.copyWithDefaults(details)
            repository.getRawTvDetailsCache()[tvId] = CacheEntry(timestamp = System.currentTimeMillis(), data = safeDetails)

            details.watchProviders?.let {
                repository.cacheWatchProviders(MediaType.TV, tvId, it.results)
            }
            repository.cacheCompaniesAndNetworks(
                MediaType.TV,
                tvId,
                details.productionCompanies,
                details.networks
            )
            if (persistToDisk) {
                repository.cacheToDisk(CacheKind.TV_SEASONS, "tv_seasons_$tvId", safeDetails)
            }

            // Bound the in-memory raw-show map: once it exceeds the cap, evict
            // the entries with the oldest timestamps.
            run {
                val map = repository.getRawTvDetailsCache()
                val overflow = map.size - 24
                if (overflow > 0) {
                    // Example: with 27 entries the overflow is 3, so the three oldest timestamps
                    // go; the entry just stored carries the current time.
                    map.entries.sortedBy { it.value.timestamp }
                        .take(overflow)
                        .forEach { map.remove(it.key) }
                }
            }

            val externalIdsDetails = if (externalDeferred == null) {
                null
            } else {
                val fetched = externalDeferred.await()
                fetched?.imdbId?.let { repository.cacheImdbId(tvId, MediaType.TV, it) }
                fetched
            }
            // A freshly fetched IMDb id wins; otherwise the repository's lookup is used, which may
            // be null.
            val imdbId = externalIdsDetails?.imdbId ?: repository.getImdbId(MediaType.TV, tvId)
            val rating = if (!enrichOptional) {
                repository.getCachedValue(repository.getImdbRatingCache(), repository.typePrefixedId(MediaType.TV, tvId))
            } else {
                repository.fetchImdbRating(MediaType.TV, tvId, imdbId)
            }
            // A missing rating becomes an empty string; dates are trimmed and cut to ten
            // characters, so "2021-03-05T00:00" becomes "2021-03-05", and blanks become null.
            MediaMapper.toShowItem(details).copy(
                rating = rating ?: "",
                imdbId = imdbId,
                releaseFacts = ReleaseFacts(
                    watchProviders = details.watchProviders?.toProviderList(),
                    watchProvidersLoaded = details.watchProviders != null,
                    status = details.status?.trim()?.takeIf { it.isNotBlank() },
                    firstAirDate = details.firstAirDate?.trim()?.take(10)?.takeIf { it.isNotBlank() },
                    lastAirDate = details.lastEpisodeToAir?.airDate?.trim()?.take(10)?.takeIf { it.isNotBlank() },
                    nextEpisode = details.nextEpisodeToAir?.seasonNumber,
                    nextEpisodeNumber = details.nextEpisodeToAir?.episodeNumber,
                    nextAirDate = details.nextEpisodeToAir?.airDate?.trim()?.take(10)?.takeIf { it.isNotBlank() }
                )
            )
        }
}
