/*
 * Resolves the streams for one series episode from an Xtream playlist source, trying cheaper
 * sources first. invoke checks the fast-path episode cache, then stored series streams, then
 * cached episode resolution. Only when allowNetwork is true does it try a refreshing resolution
 * and a refreshing series load, each under a timeout. mapSeriesEpisodes turns resolved entries
 * into Stream2 values. Every call is counted in repository.activeSourceQueries.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceIdentityDoubt
import com.zenvaria.tv.data.model.Stream2
import io.sentry.config.a_2
import kotlinx.coroutines.withTimeoutOrNull

class StreamFetcher(private val repository: IptvRepository, private val identity: PlaybackMediaIdentity, private val source: XtreamPlaylistSource, private val activeProfileId: String, private val allowNetwork: Boolean) {
    suspend fun invoke(): List<Stream2> {
        // The increment sits before try so that finally balances it on every exit, including early
        // returns.
        repository.activeSourceQueries.incrementAndGet()
        try {
            // Both season and episode are required; without either one the result is empty.
            val season = identity.season ?: return emptyList()
            val episode = identity.episode ?: return emptyList()
            val query = identity.localizedTitle.ifBlank { identity.originalTitle.orEmpty() }
            val credentials = source.creds
            // The key ties every cache lookup to the active profile and the credential set.
            val seriesKey = "${activeProfileId}|${IptvRepository.credentialsKey(credentials)}"
            val cached = repository.providerCache().collectFastPathEpisodes(seriesKey, identity)
            if (cached.isNotEmpty()) {
                return repository.filterStreams(
                    mapSeriesEpisodes(cached, seriesKey, credentials, source, identity, query, season, episode)
                )
            }
            val resolvedSeries = repository.loadSeriesStreams(
                seriesKey,
                credentials,
                source.displayName,
                source.playlist,
                identity,
                refreshIfStale = false
            )
            // These results are returned as loaded, without passing through filterStreams.
            if (resolvedSeries.isNotEmpty()) return resolvedSeries
            val episodes = repository.providerCache().resolveEpisodes(seriesKey, credentials, identity, allowRefresh = false)
            val cacheResults =
                mapSeriesEpisodes(episodes, seriesKey, credentials, source, identity, query, season, episode)
            // With network disallowed, the cached mapping is final, even if it is empty.
            if (!allowNetwork) return repository.filterStreams(cacheResults)
            // A refresh slower than 3.5 s yields null, which becomes an empty list, so control
            // falls through to the direct load.
            val refreshedResults = withTimeoutOrNull(3_500) {
                    mapSeriesEpisodes(
                        repository.providerCache().resolveEpisodes(seriesKey, credentials, identity, allowRefresh = true),
                        seriesKey,
                        credentials,
                        source,
                        identity,
                        query,
                        season,
                        episode
                    )
                }.orEmpty()
            if (refreshedResults.isNotEmpty()) return repository.filterStreams(refreshedResults)
            // The last attempt gets 3 s, so the two network steps together wait at most about 6.5
            // s.
            val directSeriesResults = withTimeoutOrNull(3_000) {
                    repository.loadSeriesStreams(
                        seriesKey,
                        credentials,
                        source.displayName,
                        source.playlist,
                        identity,
                        refreshIfStale = true
                    )
                }.orEmpty()
            // Refreshed series results are placed ahead of cacheResults in the merged list.
            return repository.filterStreams(directSeriesResults + cacheResults)
        } finally {
            // Only the query that brings the counter back to zero triggers the idle callback.
            if (repository.activeSourceQueries.decrementAndGet() == 0) {
                repository.onSourceQueriesIdle()
            }
        }
    }

    private suspend fun mapSeriesEpisodes(episodes: List<ResolvedEpisodeCacheEntry>, seriesKey: String, credentials: XtreamCredentials, source: XtreamPlaylistSource, identity: PlaybackMediaIdentity, query: String, season: Int, episode: Int): List<Stream2> {
        if (episodes.isEmpty()) return emptyList()
        val entriesById = repository.providerCache()
            .fetchCatalogById(seriesKey, credentials, episodes.map { it.seriesId })
        // Canonical titles are fetched only if some catalog entry has a category id.
        val shouldFetchTitles = entriesById.values.any { !it.categoryId.isNullOrBlank() }
        val categoryNames = if (shouldFetchTitles) {
            repository.resolveCanonicalTitles(credentials, refreshIfStale = allowNetwork)
        } else {
            emptyMap()
        }
        return episodes.map { entry ->
            val label = entry.title?.trim().orEmpty().ifBlank { "$query S${season}E$episode" }
            val extension = entry.containerExtension?.trim()?.takeIf { it.isNotBlank() } ?: "mp4"
            val itemEntry = entriesById[entry.seriesId]
            // This stays null when the entry has no catalog match, no category id, or no mapped
            // name.
            val categoryName = itemEntry?.categoryId?.let(categoryNames::get)
            a_2.S(
                Stream2(
                    label,
                    source.displayName,
                    "iptv_xtream_vod",
                    IptvRepository.normalizeTitle(label),
                    "",
                    url = IptvRepository.buildStreamUrl(source.playlist, credentials, "series", entry.streamId, extension),
                    publicName = IptvRepository.buildAudioContext(source.playlist, categoryName, itemEntry?.name, entry.audioLanguages, entry.height),
                    doubt = entry.homonymDoubt.takeIf { it }?.let {
                        SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.SAME_TITLE_OTHER_SERIES)
                    },
                    matchKind = entry.matchKind
                ),
                identity,
                entry.identityValidation
            )
        }
    }
}
