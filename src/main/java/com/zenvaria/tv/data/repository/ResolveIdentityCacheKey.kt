/*
 * Builds the playback identity for a TV episode, filling its ids, title and year from the passed
 * values wherever the identity has none, and derives a cache key from it. The key, extended with
 * language, air date and sorted genres, picks the source cache entry, and that entry's flow is
 * collected into the caller's collector.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ResolveIdentityCacheKey(
    private val identity: PlaybackMediaIdentity?,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val tvdbId: Int?,
    private val title: String,
    private val season: Int,
    private val episode: Int,
    private val repository: StreamRepository,
    private val originalLanguage: String?,
    private val airDate: String?,
    private val genreIds: List<Int>,
    private val allowLateLane: Boolean,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Without an identity, one is built from the raw parameters, so the overrides below change
        // nothing.
        val resolvedIt = identity ?: PlaybackMediaIdentity(
            type = MediaType.TV, tmdbId = tmdbId, imdbId = imdbId, tvdbId = tvdbId,
            title = title, season = season, episode = episode
        )
        var effectiveImdb = imdbId
        var effectiveTmdb = tmdbId
        var effectiveTvdb = tvdbId
        var effectiveTitle = title
        // Identity values win; a blank or null IMDb id keeps the passed one, and a null TMDb or
        // TVDB id does too.
        resolvedIt.imdbId?.takeIf { value -> value.isNotBlank() }?.let { effectiveImdb = it }
        resolvedIt.tmdbId?.let { effectiveTmdb = it }
        resolvedIt.tvdbId?.let { effectiveTvdb = it }
        if (resolvedIt.title.isNotBlank()) {
            effectiveTitle = resolvedIt.title
        }
        // Falls back to the air date's first four characters, e.g. "2019-05-03" gives 2019; a
        // non-numeric prefix or null air date leaves the year null.
        val effectiveYear = resolvedIt.year ?: airDate?.take(4)?.toIntOrNull()

        // Season and episode always come from the parameters, overriding whatever the identity
        // held.
        val effectiveIdentity = resolvedIt.copy(
            tmdbId = effectiveTmdb, imdbId = effectiveImdb, tvdbId = effectiveTvdb,
            title = effectiveTitle, aliases = resolvedIt.aliases.toList(), year = effectiveYear,
            season = season, episode = episode
        )
        val identityKey = withContext(Dispatchers.IO, IdentityKeyLoader(repository, effectiveIdentity))
        // Null language or air date append as "null"; sorting genres makes [18, 10765] and [10765,
        // 18] give the same key.
        val cacheIdentityKey = buildString {
            append(identityKey)
            append("|")
            append(originalLanguage)
            append("|")
            append(airDate)
            append("|")
            append(genreIds.sorted())
        }
        // The fetch function receives the raw ids and title alongside the merged identity.
        val fetchSources = repository.sourceCache.observe(
            cacheIdentityKey, allowLateLane,
            FetchSourcesFunction(repository, imdbId, season, episode, tmdbId, tvdbId, genreIds, originalLanguage, title, forceRefresh, airDate, effectiveIdentity)
        )
        fetchSources.collect(collector)
    }
}
