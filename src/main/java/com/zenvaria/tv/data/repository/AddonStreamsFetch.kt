/*
 * Collects direct HTTP streams for one addon by calling each repository fetcher whose scraper name
 * is enabled and usable in the manifest. invoke lowercases the usable scraper names and starts one
 * IO coroutine per matching fetcher inside a coroutineScope. It then waits for all of them and
 * merges the results. The merged list keeps only unique http(s) URLs, up to 50. Each kept result
 * becomes a Stream2 with trimmed request headers, a normalized quality and an attribution built
 * from the addon and provider names.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.HeaderSet
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.SourceAttribution
import com.zenvaria.tv.data.model.SourceUtils
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamMeta
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.Locale

/**
 * Fetch http_scraper streams for an addon.
 * Queries the mirror providers enabled in the manifest (Videasy, VidLink, etc.) in parallel.
 */
internal class AddonStreamsFetch(
    private val manifest: HttpScraperManifest,
    private val repository: SyncRepository2,
    private val mediaType: String,
    private val tmdbId: Int,
    private val season: Int?,
    private val episode: Int?,
    private val fallbackTitle: String,
    private val fallbackYear: Int?,
    private val identity: PlaybackMediaIdentity?,
    private val addon: Addon,
) {
    /**
     * The name set is lowercased with Locale.US, so manifest names match the lowercase literals
     * below whatever their case. Because every task runs inside coroutineScope and is collected
     * with awaitAll, one fetcher that throws fails the whole call and cancels the others.
     */
    suspend operator fun invoke(): List<Stream2> = coroutineScope {
        val scraperNames = manifest.scrapers
            .filter { repository.isScraperUsable(it) }
            .map { it.name.lowercase(Locale.US) }
            .toSet()

        // Tasks are awaited in the order they are added. That order sets which duplicate URL
        // survives distinctBy, since the first one wins, and which streams fall inside the cap of
        // 50.
        val tasks = mutableListOf<Deferred<List<HttpResolvedStream>>>()

        // Videasy mirror
        if (scraperNames.contains("multivid") || scraperNames.contains("videasy")) {
            // The name "multivid" turns on this fetcher and the VidLink, Multivid and Vidsrc
            // fetchers below. A single manifest entry can therefore start four requests.
            tasks += async(Dispatchers.IO) { repository.fetchVideasy(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear) }
        }

        // VidLink mirror
        if (scraperNames.contains("multivid") || scraperNames.contains("vidlink")) {
            tasks += async(Dispatchers.IO) { repository.fetchVidlink(tmdbId, mediaType, season, episode) }
        }

        // Multivid
        if (scraperNames.contains("multivid")) {
            tasks += async(Dispatchers.IO) { repository.fetchMultivid(tmdbId, mediaType, season, episode) }
        }

        // Vidsrc/Vixsrc mirror pool
        if (scraperNames.contains("multivid") || scraperNames.contains("vidsrc") || scraperNames.contains("vixsrc")) {
            tasks += async(Dispatchers.IO) { repository.fetchVidsrc(tmdbId, mediaType, season, episode) }
        }

        // RgShows
        if (scraperNames.contains("rgshows")) {
            tasks += async(Dispatchers.IO) { repository.loadTmdbStreams(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear) }
        }

        // PlayIMDb; movies and series are enabled by separate scrapers
        if (scraperNames.contains("playimdb") || scraperNames.contains("playimdb_series")) {
            // For a movie, isMovieEnabled reduces to whether "playimdb" is present. For tv,
            // isTvEnabled reduces to whether "playimdb_series" is present. For example, a movie
            // request with only "playimdb_series" enabled starts no task. Any mediaType other than
            // "movie" or "tv" never starts one.
            val isMovieEnabled = scraperNames.contains("playimdb") || mediaType != "movie"
            val isTvEnabled = scraperNames.contains("playimdb_series") || mediaType != "tv"
            if ((mediaType == "movie" && isMovieEnabled) || (mediaType == "tv" && isTvEnabled)) {
                tasks += async(Dispatchers.IO) { repository.fetchPlayImdb(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear) }
            }
        }

        // Dooflix
        if (scraperNames.contains("dooflix")) {
            tasks += async(Dispatchers.IO) { repository.fetchDooflix(tmdbId, mediaType, season, episode) }
        }

        // FMovies
        if (scraperNames.contains("fmovies")) {
            tasks += async(Dispatchers.IO) { repository.fetchFmovies(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear) }
        }
        
        // BrazucaPlay
        if (scraperNames.contains("brazucaplay")) {
            tasks += async(Dispatchers.IO) { repository.fetchBrazucaplay(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear) }
        }
        
        // NetMirror
        if (scraperNames.contains("netmirror")) {
            // NetMirror is the only fetcher here that receives the playback identity.
            tasks += async(Dispatchers.IO) { repository.fetchNetmirror(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear, identity) }
        }

        // Keep unique http(s) links, drop magnet/torrent links, cap at 50
        tasks.awaitAll().flatten()
            .filter { it.url.startsWith("http://", ignoreCase = true) || it.url.startsWith("https://", ignoreCase = true) }
            .filterNot { it.url.startsWith("magnet:", ignoreCase = true) || it.url.contains("btih:", ignoreCase = true) }
            .distinctBy { it.url }
            .take(50)
            .map { resolved ->
                val headers = resolved.headers.mapKeys { it.key.trim() }.mapValues { it.value.trim() }.filter { it.key.isNotBlank() && it.value.isNotBlank() }
                // Headers are trimmed and blank keys or values are dropped. meta stays null when
                // no headers remain, while resolvedPlayback always gets the map, even when it is
                // empty. A blank title falls back to the provider name. Size fields stay empty
                // because the resolved streams carry no size.
                Stream2(
                    source = resolved.title.ifBlank { resolved.provider },
                    addonName = "${addon.name.cleanText()} - ${resolved.provider}",
                    addonId = addon.id,
                    quality = SyncRepository2.normalizeQuality(resolved.quality),
                    size = "",
                    sizeBytes = null,
                    directUrl = resolved.url,
                    infoHash = null,
                    fileIdx = null,
                    meta = headers.takeIf { it.isNotEmpty() }?.let { StreamMeta(headers = HeaderSet(it)) },
                    subtitles = emptyList(),
                    sources = emptyList(),
                    resolvedPlayback = PlaybackTransport(
                        url = resolved.url,
                        headers = headers,
                    ),
                    attribution = SourceUtils.sanitizeAttribution(
                        SourceAttribution(
                            deliveryType = resolved.provider.cleanText().take(96),
                            language = "HTTP",
                            provider = addon.name.cleanText().take(96),
                        ),
                    ),
                ).normalized().withMatch(identity, MatchLevel.REQUEST_ID)
            }
    }
}
