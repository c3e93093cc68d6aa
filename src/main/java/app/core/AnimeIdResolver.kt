package app.core

import com.zenvaria.tv.data.api.ArmMappingEntry
import com.zenvaria.tv.data.api.KitsuMediaRelationship
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.model.EpisodeIdentity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException

/**
 * Maps a TMDB season/episode to a "kitsu:<id>:<episode>" token through ordered layers: ARM
 * mappings, hardcoded tables, TVDB mapping, title search, then sequel walking. All caches share
 * one mutex, which is released before any network call.
 */
class AnimeIdResolver(
    private val streamApi: YouTubePageApi,
    private val tmdbApi: TmdbService,
) {
    // --- Mutex for thread-safe cache access ---
    internal val mutex = Mutex()

    // --- Cache infrastructure ---
    private val maxCacheSize = 500
    // --- Caches, bounded by trimCache ---
    private val tvdbIdCache = LinkedHashMap<Int, Int>()        // TVDB id -> Kitsu id
    internal val searchIdCache = LinkedHashMap<String, Int>()   // lowercased title -> Kitsu id
    private val kitsuIdCache = LinkedHashMap<Int, Int>()       // Kitsu id -> episode count
    private val episodeCountCache = LinkedHashMap<String, Int>() // "tmdbShowId:season" -> TMDB episode count
    // Kitsu-based sequel detection
    private val sequelCache = LinkedHashMap<Int, Int?>()       // kitsuId -> sequel kitsuId (or null = no sequel)
    private val hasSequelCache = LinkedHashMap<Int, Boolean>()
    // Deduplication: in-flight TMDB requests per showId
    private val inFlightRequests = LinkedHashMap<Int, CompletableDeferred<Unit>>()
    // ARM API cache: tmdbId -> list of mapping entries
    val mappingCache = LinkedHashMap<Int, List<ArmMappingEntry>>()

    // Resolved identities by request key
    private val identityCache = object : LinkedHashMap<String, AnimeSeasonStructure>(128, 0.75f, true) { override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, AnimeSeasonStructure>?) = size > 128 }

    // Shows whose episodes can be mapped through episodeOffsets.
    private val knownAnimeIds = setOf(
        37854,
        46260,
        31910,
        12609,
        68727,
        46298,
        73223,
        30984,
        13916,
        31911,
    )

    // TMDB show ID -> TMDB season -> number of Kitsu episodes before that season,
    // counted on the show's first Kitsu entry (absolute numbering).
    private val episodeOffsets: Map<Int, Map<Int, Int>> = mapOf(
        46298 to mapOf(
            1 to 0,
            2 to 26,
            3 to 57,
            4 to 87,
            5 to 112,
            6 to 131
        ),
        37854 to mapOf(
            1 to 0,
            2 to 61,
            3 to 77,
            4 to 91,
            5 to 130,
            6 to 143,
            7 to 195,
            8 to 206,
            9 to 325,
            10 to 336,
            11 to 381,
            12 to 405,
            13 to 407,
            14 to 421,
            15 to 458,
            16 to 491,
            17 to 516,
            18 to 522,
            19 to 574,
            20 to 628,
            21 to 746,
            22 to 891
        ),
        46260 to mapOf(
            1 to 0,
            2 to 35,
            3 to 100,
            4 to 141,
            5 to 183
        ),
        31910 to mapOf(
            1 to 0,
            2 to 32,
            3 to 53,
            4 to 71,
            5 to 89,
            6 to 112,
            7 to 126,
            8 to 143,
            9 to 175,
            10 to 197,
            11 to 222,
            12 to 243,
            13 to 261,
            14 to 283,
            15 to 300,
            16 to 321,
            17 to 349,
            18 to 375,
            19 to 394,
            20 to 432,
            21 to 459
        ),
        12609 to mapOf(
            1 to 0,
            2 to 39,
            3 to 74,
            4 to 108,
            5 to 139,
            6 to 165,
            7 to 200,
            8 to 220,
            9 to 254
        ),
        68727 to mapOf(1 to 0, 2 to 28, 3 to 46, 4 to 77, 5 to 91),
        73223 to mapOf(1 to 0, 2 to 51, 3 to 103, 4 to 154),
        30984 to mapOf(
            1 to 0, 2 to 20, 3 to 41, 4 to 63, 5 to 91, 6 to 109, 7 to 132, 8 to 152,
            9 to 167, 10 to 190, 11 to 206, 12 to 230, 13 to 266, 14 to 310, 15 to 342, 16 to 366
        ),
        13916 to mapOf(1 to 0),
        31911 to mapOf(1 to 0),
    )

    // TMDB show ID -> TMDB season -> Kitsu ID of that season.
    private val seasonMappings: Map<Int, Map<Int, Int>> = mapOf(
        95479 to mapOf(1 to 42765, 2 to 45857, 3 to 48363),
        1429 to mapOf(1 to 7442, 2 to 12960, 3 to 13569, 4 to 43469),
        85937 to mapOf(1 to 38000, 2 to 44979, 3 to 46567, 4 to 48513),
        65930 to mapOf(1 to 11469, 2 to 12469, 3 to 13881, 4 to 41524, 5 to 43108, 6 to 45904, 7 to 48058),
        101280 to mapOf(1 to 40046, 2 to 46262),
        69122 to mapOf(1 to 11696, 2 to 13735, 3 to 45702),
        203737 to mapOf(1 to 47997, 2 to 48572),
        127532 to mapOf(1 to 47058, 2 to 48693),
        202250 to mapOf(1 to 45398, 2 to 46873, 3 to 48939),
        127064 to mapOf(1 to 44973, 2 to 47245),
        209867 to mapOf(1 to 46474, 2 to 49240),
        210232 to mapOf(1 to 48269, 2 to 49425),
        225439 to mapOf(1 to 46300, 2 to 48994),
        92320 to mapOf(1 to 41312, 2 to 42220),
        71448 to mapOf(1 to 11209, 2 to 42198, 3 to 47235),
        67133 to mapOf(1 to 9965, 2 to 13237, 3 to 41174, 4 to 44529),
        60574 to mapOf(1 to 8271, 2 to 9135, 3 to 13929, 4 to 41359),
        45782 to mapOf(1 to 6589, 2 to 8174, 3 to 13893, 4 to 42213),
        62085 to mapOf(1 to 5646, 2 to 10788),
        1104 to mapOf(1 to 1415, 2 to 2634),
        154526 to mapOf(1 to 45713, 2 to 48337, 3 to 49441),
    )

    // TMDB show ID -> TMDB season -> Kitsu entries packed into that season, in order.
    // An episode count of 0 means the counts are fetched from Kitsu (findEpisodeAcross).
    private val seasonRelations: Map<Int, Map<Int, List<SeasonSegment>>> = mapOf(
        1429 to mapOf(
            3 to listOf(
                SeasonSegment(13569, 12),
                SeasonSegment(41370, 10),
            ),
        ),
        71448 to mapOf(
            2 to listOf(
                SeasonSegment(42198, 13),
                SeasonSegment(43247, 12),
            ),
        ),
        45782 to mapOf(
            4 to listOf(
                SeasonSegment(42213, 12),
                SeasonSegment(42927, 11),
            ),
        ),
        202250 to mapOf(
            1 to listOf(
                SeasonSegment(45398, 12),
                SeasonSegment(45619, 13),
            ),
        ),
        154526 to mapOf(
            1 to listOf(
                SeasonSegment(45713, 0),
                SeasonSegment(48337, 0),
                SeasonSegment(49441, 0),
            ),
        ),
    )

    // TMDB show ID -> Kitsu ID of the show's first season.
    // Used by isAnimeCandidate, the absolute-episode mapping and the season-walker fallback.
    private val seasonOffsetMap: LinkedHashMap<Int, Int> = linkedMapOf(
        37854 to 12,
        46260 to 40,
        31910 to 1555,
        1429 to 7442,
        65930 to 11469,
        85937 to 38000,
        95479 to 42765,
        114410 to 43806,
        202250 to 45398,
        30984 to 6,
        13916 to 1376,
        31911 to 4595,
        62085 to 5646,
        1104 to 1415,
        1043 to 1,
        12609 to 214,
        68727 to 12243,
        60574 to 8271,
        45782 to 6589,
        46298 to 6448,
        69122 to 11696,
        101280 to 40046,
        92320 to 41312,
        71448 to 11209,
        67133 to 9965,
        73223 to 13932,
        127532 to 47058,
        209867 to 46474,
        203737 to 47997,
        127064 to 44973,
        135157 to 44196,
        210232 to 48269,
        225439 to 46300,
        154526 to 45713,
    )


    // ========================================================================
    // ARM MAPPING API + SEASON RESOLUTION
    // Fetches TMDB->Kitsu ID mappings from arm.haglund.dev
    // ========================================================================

    suspend fun loadTmdbMappings(showId: Int): List<ArmMappingEntry>? {
        // Failures other than cancellation yield null so resolution falls through to the next
        // layer; cancellation is rethrown so the coroutine still stops.
        return try {
            val response = streamApi.fetchRelatedVideos("https://arm.haglund.dev/api/v2/themoviedb?id=$showId")
            // Only keep entries that have a Kitsu ID (some TMDB entries lack one)
            val entries = response.filter { it.kitsuId() != null }
            // An empty result is not cached, so the next call fetches again.
            if (entries.isEmpty()) return null

            // Cache the result
            mutex.withLock {
                trimCache(mappingCache)
                mappingCache[showId] = entries
            }

            entries
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resolves a Kitsu token for a TMDB season/episode from the ARM mappings of the show.
     */
    private suspend fun resolveAsset(tmdbShowId: Int, seasonNumber: Int, episodeNumber: Int): String? =
        withContext(Dispatchers.IO) {
            val mappings = loadTmdbMappings(tmdbShowId) ?: return@withContext null
            // The first entry whose TVDB season equals the TMDB season wins, and the TMDB episode
            // number is used unchanged as the Kitsu episode.
            val match = mappings.firstOrNull { it.tvdbSeason() == seasonNumber && it.kitsuId() != null }
                ?: return@withContext null
            "kitsu:${match.kitsuId()}:$episodeNumber"
        }

    suspend fun fetchKitsuIdByTvdb(tvdbId: Int): Int? {
        // There is no try here; errors reach resolveKitsuId, which turns them into null.
        val response = streamApi.fetchThumbnail(
            "https://kitsu.io/api/edge/mappings?filter[externalSite]=thetvdb/series&filter[externalId]=$tvdbId&include=item"
        )
        // Only mappings whose item has type "anime" count. A non-numeric id yields null and caches
        // nothing.
        val kitsuId = response.data?.firstOrNull { it.relationships?.item?.data?.type == "anime" }
            ?.relationships?.item?.data?.id?.toIntOrNull()
            ?: return null

        mutex.withLock {
            trimCache(tvdbIdCache)
            tvdbIdCache[tvdbId] = kitsuId
        }
        return kitsuId
    }


    internal suspend fun searchKitsuIdByTitle(title: String): Int? {
        // The title is form-encoded (spaces become '+') before it goes into the query.
        val encoded = URLEncoder.encode(title, "UTF-8")
        val url = "https://kitsu.io/api/edge/anime?filter[text]=$encoded&page[limit]=5"
        val response = streamApi.fetchSearchResults(url)
        val data = response.data
        if (data == null || data.isEmpty()) return null

        // The cache key is only lowercased and trimmed, while matching uses normalizeTitle.
        val cacheKey = title.lowercase().trim()
        val normalizedQuery = EpisodeIdResolver.normalizeTitle(title)
        // Only accept the search when exactly one distinct Kitsu ID matches the title
        val match = if (normalizedQuery.isBlank()) null else data.asSequence()
            .filter { item ->
                listOfNotNull(
                    item.attributes?.titles?.get("en"),
                    item.attributes?.titles?.get("en_jp"),
                    item.attributes?.titles?.get("ja_jp")
                )
                    .map { EpisodeIdResolver.normalizeTitle(it) }
                    .any { normalized ->
                        normalized.isNotBlank() &&
                            (normalized == normalizedQuery ||
                                normalized.contains(normalizedQuery) ||
                                normalizedQuery.contains(normalized))
                    }
            }
            .map { item -> item.id.toIntOrNull() }
            .filterNotNull()
            .toSet()
            .singleOrNull()
        // Matching works by substring in either direction, so "abc" also matches "abc xyz". Two
        // different ids matching makes singleOrNull give null, and nothing is cached.
        val matchedId = match ?: return null

        mutex.withLock {
            trimCache(searchIdCache)
            searchIdCache[cacheKey] = matchedId
        }

        return matchedId
    }


    /**
     * Sum of TMDB episode counts of seasons 1 until targetSeason for a TMDB show.
     * Returns null when a season count is unavailable.
     */
    suspend fun computeEpisodeOffset(tmdbShowId: Int?, targetSeason: Int): Int? {
        // A null show id or a season of 1 or lower gives offset 0, which keeps the episode number
        // as it is.
        if (tmdbShowId == null) return 0
        if (targetSeason <= 1) return 0
        // Sum episode counts for seasons 1 through targetSeason-1 of this TMDB show
        ensureEpisodeCounts(tmdbShowId, 1, targetSeason)
        var offset = 0
        for (s in 1 until targetSeason) {
            val key = "${tmdbShowId}:$s"
            val count = mutex.withLock { episodeCountCache[key] } ?: return null
            offset += count
        }
        return offset
    }

    /**
     * Fetch and cache TMDB episode counts for seasons fromSeason..toSeason-1 of a TMDB show.
     * Uses request deduplication: if another coroutine is already fetching for this showId,
     * waits for it to finish instead of making a duplicate request.
     */
    suspend fun ensureEpisodeCounts(tmdbShowId: Int, fromSeason: Int, toSeason: Int) {
        // Both flags are decided under the lock and acted on after it is released, so the TMDB
        // call never runs while the mutex is held.
        var needsFetch = false
        var existingRequest: CompletableDeferred<Unit>? = null
        mutex.withLock {
            // Fast path: check if all counts are already cached
            for (s in fromSeason until toSeason) {
                if (!episodeCountCache.containsKey("${tmdbShowId}:$s")) {
                    needsFetch = true
                    break
                }
            }
            if (needsFetch) {
                // Check for in-flight request, otherwise register ours
                val pending = inFlightRequests[tmdbShowId]
                if (pending != null) {
                    existingRequest = pending
                } else {
                    // The check and the registration happen under the same lock, so only one
                    // coroutine per show ever fetches; any other coroutine that finds counts
                    // missing awaits this deferred instead of sending a second request.
                    inFlightRequests[tmdbShowId] = CompletableDeferred()
                }
            }
        }
        if (!needsFetch) return

        existingRequest?.let {
            // After waiting, the cache is not re-checked here. If the other fetch failed, the
            // caller reads missing keys and returns null.
            it.await()
            return
        }

        try {
            // One response carries every season of the show, so all season counts are cached, not
            // only fromSeason until toSeason.
            val response = tmdbApi.fetchTvContentRatings(tmdbShowId, "")
            mutex.withLock {
                trimCache(episodeCountCache)
                for (se in response.seasons) {
                    episodeCountCache["${tmdbShowId}:${se.seasonNumber}"] = se.episodeCount
                }
                // The deferred completes only after the counts are written, so woken waiters find
                // them in the cache.
                inFlightRequests.remove(tmdbShowId)?.complete(Unit)
            }
        } catch (e: Exception) {
            // Waiters are released on every failure, cancellation included, so none of them hangs
            // on a deferred that would never complete. Other errors are swallowed, and callers
            // then find the counts missing and return null.
            mutex.withLock { inFlightRequests.remove(tmdbShowId)?.complete(Unit) }
            if (e is CancellationException) throw e
        }
    }


    /**
     * Fetch the total episode count for a Kitsu anime ID from Kitsu's API.
     * Used for season-walking: if episode > this count, it belongs to the next season.
     */
    suspend fun fetchEpisodeCount(kitsuId: Int): Int? {
        // Returning inside withLock releases the lock, since withLock is inline.
        mutex.withLock { kitsuIdCache[kitsuId]?.let { return it } }
        return try {
            val response = streamApi.fetchChannelPage(
                "https://kitsu.io/api/edge/anime/$kitsuId"
            )
            // A null episode count is not cached, so the entry is queried again next time.
            val count = response.data?.attributes?.episodeCount ?: return null
            mutex.withLock {
                trimCache(kitsuIdCache)
                kitsuIdCache[kitsuId] = count
            }
            count
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private fun findSequelId(relationships: List<KitsuMediaRelationship>?): Int? {
        // Only the first relationship with the sequel role is used.
        val seq = relationships?.firstOrNull { it.attributes?.role == "sequel" }
            ?: return null
        return seq.relationships?.destination?.data?.id?.toIntOrNull()
    }

    /**
     * Fetch the sequel Kitsu anime ID via Kitsu's media-relationships API.
     * Two-step lookup: filtered first, then an unfiltered fallback when the filtered call returns nothing.
     */
    suspend fun fetchSequelId(kitsuId: Int): Int? {
        mutex.withLock {
            // The `in` test tells a cached null ("no sequel") apart from an id that was never
            // looked up.
            if (kitsuId in sequelCache) return sequelCache[kitsuId]
        }
        return try {
            // Step 1: filtered lookup
            val filteredResponse = streamApi.fetchPlaylistPage(
                "https://kitsu.io/api/edge/anime/$kitsuId/media-relationships?include=destination&filter[role]=sequel&page[limit]=5"
            )
            var sequelId = findSequelId(filteredResponse.data)

            // Step 2: fallback unfiltered lookup
            if (sequelId == null && filteredResponse.data.isNullOrEmpty()) {
                val unfilteredResponse = streamApi.fetchPlaylistPage(
                    "https://kitsu.io/api/edge/anime/$kitsuId/media-relationships?include=destination&page[limit]=20"
                )
                sequelId = findSequelId(unfilteredResponse.data)
            }

            // A failed request caches nothing and is retried later. Only a lookup that completed
            // stores its result, a null one included.
            mutex.withLock {
                trimCache(sequelCache)
                trimCache(hasSequelCache)
                sequelCache[kitsuId] = sequelId  // store null too — means "no sequel" (cached negative)
                hasSequelCache[kitsuId] = sequelId != null
            }
            sequelId
        } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
    }

    /** Check if a Kitsu anime has a sequel (triggers API call if not cached). */
    suspend fun hasSequel(kitsuId: Int): Boolean? {
        mutex.withLock {
            hasSequelCache[kitsuId]?.let { return it }
        }
        fetchSequelId(kitsuId)  // populates hasSequelCache
        // Returns null when the sequel lookup failed. Callers treat that differently from false.
        return mutex.withLock { hasSequelCache[kitsuId] }
    }


    // Shows listed in seasonOffsetMap always count as anime; anything else needs the
    // animation genre (16) and Japanese as original language.
    fun isAnimeCandidate(id: Int?, originalLanguage: String?, genreIds: List<Int>): Boolean {
        // A listed id counts as anime whatever its language or genres.
        if (id != null && id in seasonOffsetMap) return true
        val hasAnimeGenre = genreIds.contains(16)
        return hasAnimeGenre &&
            originalLanguage?.lowercase() == "ja"
    }

    /**
     * Resolves a "kitsu:<id>:<episode>" token for a TMDB episode, falling back to
     * "<fallbackId>:<season>:<episode>" when no layer finds a Kitsu match.
     */
    suspend fun resolveKitsuId(
        tmdbShowId: Int?,
        tvdbId: Int?,
        title: String,
        fallbackId: String,
        seasonNumber: Int?,
        episodeNumber: Int?,
        probe: Boolean
    ): String {
        // Without both season and episode, the bare fallbackId is returned with no suffix.
        if (seasonNumber == null || episodeNumber == null) return fallbackId
        // In probe mode the ARM step is skipped here, because resolveIdentity has already tried
        // resolveAsset.
        if (!probe && tmdbShowId != null) {
            resolveAsset(tmdbShowId, seasonNumber, episodeNumber)?.let { return it }
        }

        // Layer 1: hardcoded season relations, then per-season Kitsu IDs
        if (tmdbShowId != null) {
            // For the same show and season, seasonRelations takes precedence over seasonMappings.
            val extendedSegs = seasonRelations[tmdbShowId]?.get(seasonNumber)
            val resolved: String? = if (extendedSegs != null) {
                if (extendedSegs.any { it.episodeCount == 0 }) {
                    // Unknown segment lengths: fetch the counts from Kitsu
                    findEpisodeAcross(extendedSegs, episodeNumber)
                } else {
                    // Declared with known episode counts. Walk through them
                    // in order; first one whose cumulative count covers the
                    // episode number wins.
                    var remaining = episodeNumber
                    var match: String? = null
                    // Example for 1429 season 3: episode 15 is more than 12, so 3 remains, which
                    // fits in 10 and gives "kitsu:41370:3". Episode 23 exceeds both and gives
                    // null, which skips seasonMappings and falls through to Layer 1.5.
                    for (seg in extendedSegs) {
                        if (remaining <= seg.episodeCount) {
                            match = "kitsu:${seg.kitsuId}:${remaining}"
                            break
                        }
                        remaining -= seg.episodeCount
                    }
                    match
                }
            } else {
                seasonMappings[tmdbShowId]?.get(seasonNumber)?.let { kitsuId ->
                    "kitsu:${kitsuId}:${episodeNumber}"
                }
            }
            if (resolved != null) return resolved
        }

        // Layer 1.5: Absolute episode mapping
        if (tmdbShowId != null) {
            val absResult = resolveAbsoluteEpisode(tmdbShowId, seasonNumber, episodeNumber)
            if (absResult != null) return absResult
        }

        // Layer 2: Kitsu mapping by TVDB ID
        if (tvdbId != null) {
            val armResult = withContext(Dispatchers.IO) {
                try {
                    val kitsuId = fetchKitsuIdByTvdb(tvdbId) ?: return@withContext null
                    "kitsu:$kitsuId:${episodeNumber}"
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
            if (armResult != null) return armResult
        }

        // Layer 3: Kitsu title search
        if (title.isNotBlank()) {
            val searchResult = withContext(Dispatchers.IO) {
                try {
                    val kitsuId = searchKitsuIdByTitle(title) ?: return@withContext null
                    "kitsu:$kitsuId:${episodeNumber}"
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
            if (searchResult != null) return searchResult
        }

        // Layer 4: Fallback seasonOffsetMap
        if (tmdbShowId != null) {
            // Any exception other than cancellation is dropped here, leaving the fallback token.
            val offsetBase = seasonOffsetMap[tmdbShowId]
            if (offsetBase != null) {
                try {
                    val resolved = resolveSeasonEpisode(offsetBase, tmdbShowId, seasonNumber, episodeNumber)
                    if (resolved != null) {
                        return "kitsu:${resolved.first}:${resolved.second}"
                    }
                } catch (e: CancellationException) { throw e } catch (_: Exception) { }
            }
        }

        // The fallback keeps TMDB numbering as "<fallbackId>:<season>:<episode>".
        return "$fallbackId:$seasonNumber:$episodeNumber"
    }

    suspend fun resolveIdentity(
        tmdbShowId: Int?,
        tvdbId: Int?,
        title: String,
        fallbackId: String,
        seasonNumber: Int?,
        episodeNumber: Int?
    ): AnimeSeasonStructure {
        val baseIdentity = EpisodeIdentity.fromTmdb(seasonNumber, episodeNumber)
            ?: EpisodeIdentity(
                seasonNumber,
                episodeNumber,
                seasonNumber,
                episodeNumber,
                seasonNumber,
                episodeNumber,
                sourceToken = "fallback_tmdb"
            )
        if (seasonNumber == null || episodeNumber == null) {
            // At least one of the two values is null inside this block, so the token is
            // fallbackId.
            val token = if (seasonNumber != null && episodeNumber != null) {
                "$fallbackId:$seasonNumber:$episodeNumber"
            } else {
                fallbackId
            }
            return AnimeSeasonStructure(baseIdentity.asFallback(), token, usedTmdbFallback = true)
        }

        // Null ids become 0, and fallbackId and title are trimmed and lowercased, so requests
        // differing only in case or surrounding spaces share one entry.
        val cacheKey = listOf(
            1,
            tmdbShowId ?: 0,
            tvdbId ?: 0,
            fallbackId.trim().lowercase(),
            title.trim().lowercase(),
            seasonNumber,
            episodeNumber
        ).joinToString("|")

        // The lookup and the store use separate locks, so concurrent misses each resolve, and the
        // last store wins.
        mutex.withLock {
            identityCache[cacheKey]?.let { return it }
        }

        // ARM is tried first; resolveKitsuId is then called with probe = true so ARM is not
        // queried twice.
        val resolvedToken = if (tmdbShowId == null) null else resolveAsset(tmdbShowId, seasonNumber, episodeNumber)
        val sourceToken = resolvedToken
            ?: resolveKitsuId(tmdbShowId, tvdbId, title, fallbackId, seasonNumber, episodeNumber, true)
        // "arm" is decided before the prefix test, because ARM tokens also start with "kitsu:".
        val source = when {
            resolvedToken != null -> "arm"
            sourceToken.startsWith("kitsu:", ignoreCase = true) -> "kitsu"
            else -> "fallback_tmdb"
        }

        val kitsuMatch = EpisodeParser.kitsuPattern.matchEntire(sourceToken)
        val identity = if (kitsuMatch != null) {
            // kitsu:<id>:<episode>
            val kitsuEpisode = kitsuMatch.groupValues[2].toIntOrNull()
            val canonicalEpisode = kitsuEpisode ?: episodeNumber
            val kitsuId = kitsuMatch.groupValues[1].takeUnless { it.isBlank() }
            val trimmedToken = sourceToken.trim()
            val armToken = if (source == "arm") trimmedToken else null
            // Kitsu numbers episodes inside a single entry, so the canonical season is always 1
            // here.
            EpisodeIdentity(
                seasonNumber,
                episodeNumber,
                seasonNumber,
                episodeNumber,
                1,
                canonicalEpisode,
                kitsuId,
                kitsuEpisode,
                armToken,
                source
            )
        } else {
            // PLAIN ID:SEASON:EPISODE
            val parts = sourceToken.split(':')
            // Season and episode come from the last two colon-separated parts, so a fallbackId
            // containing colons still parses ("abc:x:2:5" gives season 2, episode 5). With fewer
            // parts, the requested numbers are used instead.
            val seasonSegment = parts.getOrNull(parts.lastIndex - 1)
            val parsedSeason = seasonSegment?.toIntOrNull()
            val epSegment = parts.lastOrNull()
            val parsedEpisode = epSegment?.toIntOrNull()
            val canonicalSeason = parsedSeason ?: seasonNumber
            val canonicalEpisode = parsedEpisode ?: episodeNumber
            val trimmedToken = sourceToken.trim()
            val armToken = if (source == "arm") trimmedToken else null
            EpisodeIdentity(
                seasonNumber,
                episodeNumber,
                seasonNumber,
                episodeNumber,
                canonicalSeason,
                canonicalEpisode,
                armToken = armToken,
                sourceToken = source
            )
        }

        val result = AnimeSeasonStructure(identity, sourceToken, usedTmdbFallback = (source == "fallback_tmdb"))

        mutex.withLock {
            identityCache[cacheKey] = result
        }

        // Only whether a TMDB id was set is logged, not the id or the title.
        AppLogger.log(
            "AnimeMapper",
            "anime_identity_resolution_source source=$source tmdb_set=${tmdbShowId != null} season=$seasonNumber episode=$episodeNumber",
            if (result.usedTmdbFallback) "warning" else "info"
        )
        if (result.usedTmdbFallback) {
            AppLogger.log(
                "AnimeMapper",
                "anime_identity_fallback_tmdb tmdb_set=${tmdbShowId != null} season=$seasonNumber episode=$episodeNumber",
                "warning"
            )
        }

        return result
    }

    /**
     * Walks the segments in order using their Kitsu episode counts.
     * When the count of the last segment is unavailable, the episode is parked on it.
     */
    suspend fun findEpisodeAcross(segments: List<SeasonSegment>, epNum: Int): String? {
        // Example: counts 12 and 13, episode 20 gives the second segment, episode 8. An unknown
        // count on any segment but the last gives null, and an episode past all counts also ends
        // in null.
        var remaining = epNum
        var index = 0
        for (seg in segments) {
            val segCount = fetchEpisodeCount(seg.kitsuId)
                ?: return if (index == segments.size - 1) "kitsu:${seg.kitsuId}:$remaining" else null
            if (remaining <= segCount) {
                return "kitsu:${seg.kitsuId}:$remaining"
            }
            remaining -= segCount
            index++
        }
        return null
    }

    /**
     * Resolves season/episode via the absolute episode mapping in episodeOffsets.
     * Seasons beyond the last known offset are computed from TMDB episode counts.
     */
    suspend fun resolveAbsoluteEpisode(tmdbShowId: Int, seasonNumber: Int, episodeNumber: Int): String? {
        // Only shows present in knownAnimeIds, seasonOffsetMap and episodeOffsets are mapped here.
        if (tmdbShowId !in knownAnimeIds) return null
        val fallbackKitsuId = seasonOffsetMap[tmdbShowId] ?: return null

        val offsets = episodeOffsets[tmdbShowId] ?: return null
        // Seasons missing from the table continue from the last listed one using TMDB counts. For
        // 13916, only season 1 (offset 0) is listed, so season 3 gives count(s1) + count(s2).
        // Afterwards, for 46298 season 2 (offset 26), episode 5 becomes 31, while episode 30 is at
        // or above 26 and is kept as 30.
        val offset: Int = offsets[seasonNumber] ?: run {
            // On-demand offset calculation from the last known season
            val lastSeason = offsets.keys.maxOrNull() ?: return null
            var computed = offsets[lastSeason] ?: return null
            ensureEpisodeCounts(tmdbShowId, lastSeason, seasonNumber)
            for (s in lastSeason until seasonNumber) {
                val key = "${tmdbShowId}:${s}"
                val count = mutex.withLock { episodeCountCache[key] } ?: return null
                computed += count
            }
            computed
        }

        // Episode numbers that already include the offset pass through unchanged
        return if (offset > 0 && episodeNumber >= offset) {
            "kitsu:${fallbackKitsuId}:${episodeNumber}"
        } else {
            "kitsu:${fallbackKitsuId}:${offset + episodeNumber}"
        }
    }

    /**
     * Calculates the Kitsu ID and episode number for a given TMDB season/episode,
     * starting from the show's first-season Kitsu ID.
     */
    internal suspend fun resolveSeasonEpisode(
        kitsuId: Int,
        tmdbShowId: Int?,
        seasonNumber: Int,
        episodeNumber: Int
    ): Pair<Int, Int>? {
        val firstSeasonCount = fetchEpisodeCount(kitsuId)
        // This is true only when a sequel lookup completed and found none. A failed lookup returns
        // null, which does not count.
        val isMovie = hasSequel(kitsuId) == false

        // Long single Kitsu entry without sequels: continuous numbering across TMDB seasons
        if (isMovie && firstSeasonCount != null && firstSeasonCount > 50) {
            // Example: TMDB seasons 1 and 2 have 24 and 25 episodes. Season 3 episode 4 gives
            // offset 49 and Kitsu episode 53. Episode 60 is at or above 49, so it passes through
            // as 60.
            val totalOffset = computeEpisodeOffset(tmdbShowId, seasonNumber)
            if (totalOffset != null) {
                val absoluteEp = if (totalOffset > 0 && episodeNumber >= totalOffset) {
                    episodeNumber  // Already has the offset baked in; pass through
                } else {
                    totalOffset + episodeNumber  // Apply the offset
                }
                return Pair(kitsuId, absoluteEp)
            }
        }

        if (seasonNumber == 1) {
            if (firstSeasonCount == null || episodeNumber <= firstSeasonCount) {
                if (firstSeasonCount != null) return Pair(kitsuId, episodeNumber)
                // An unknown count on season 1 is accepted only when the entry is known to have no
                // sequel.
                if (isMovie) return Pair(kitsuId, episodeNumber)
                return null
            }
            return walkSeasonsForward(kitsuId, episodeNumber)
        }

        // For seasons after 1, TMDB season n is taken as the nth entry along the Kitsu sequel
        // chain.
        return walkSeasonsBackward(kitsuId, seasonNumber, episodeNumber)
    }

    /**
     * Walks through the sequel chain from the first season, accumulating episode counts
     * until reaching the season containing the requested episode number.
     * Limited to 10 iterations.
     */
    private suspend fun walkSeasonsForward(firstKitsuId: Int, epNum: Int): Pair<Int, Int>? {
        // At most 10 entries are visited, so a longer or cyclic sequel chain ends in null.
        val MAX_WALKS = 10
        var currentKitsuId: Int? = firstKitsuId
        var remaining = epNum
        var i = 0
        while (currentKitsuId != null && i++ < MAX_WALKS) {
            // Example: counts 12 and 13, episode 20. 20 > 12 leaves 8, which is within 13, giving
            // (second id, 8). A missing count or a missing sequel ends in null.
            val count = fetchEpisodeCount(currentKitsuId) ?: return null
            if (remaining <= count) {
                return Pair(currentKitsuId, remaining)
            }
            remaining -= count
            currentKitsuId = fetchSequelId(currentKitsuId)
        }
        return null
    }

    /**
     * Follows the sequel chain from the first season to the target season, then
     * resolves the episode there (walking forward when it overflows that season).
     * Limited to 20 steps.
     */
    private suspend fun walkSeasonsBackward(
        firstKitsuId: Int, targetSeason: Int, episodeNumber: Int
    ): Pair<Int, Int>? {
        var currentKitsuId = firstKitsuId
        var i = 0
        val MAX_STEPS = 20

        var currentSeason = 1
        // At most 20 sequel hops are made, so only target seasons 2 through 20 can match. Higher
        // seasons, or a season below 1, end in null.
        while (i < MAX_STEPS) {
            if (currentSeason == targetSeason) {
                val count = fetchEpisodeCount(currentKitsuId) ?: return null
                if (episodeNumber <= count) {
                    return Pair(currentKitsuId, episodeNumber)
                }
                // Overflow past the target season
                return walkSeasonsForward(currentKitsuId, episodeNumber)
            }
            currentKitsuId = fetchSequelId(currentKitsuId) ?: return null
            currentSeason++
            i++
        }
        return null
    }

    /**
     * Trims a LinkedHashMap cache by evicting the first 20% of its keys once it reaches max capacity.
     * Call this before every put to bound memory usage.
     */
    private fun <K, V> trimCache(map: LinkedHashMap<K, V>) {
        // The first keys in insertion order are evicted: at 500 entries, 100 are removed.
        // Overwriting a key keeps its original position.
        if (map.size >= maxCacheSize) {
            val evictCount = map.size / 5 // evict 20%
            map.keys.take(evictCount).forEach { map.remove(it) }
        }
    }

    companion object {
        private val offsetMappedShowIds = setOf(
            37854, 46260, 31910, 1429, 65930, 85937, 95479, 114410, 202250, 30984, 13916, 31911,
            62085, 1104, 1043, 12609, 68727, 60574, 45782, 46298, 69122, 101280, 92320, 71448,
            67133, 73223, 127532, 209867, 203737, 127064, 135157, 210232, 225439
        )
    }
}
