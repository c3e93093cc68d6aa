/*
 * Gathers the release calendar's data: movie and show details from TMDB, cached per title and
 * profile in memory maps and on disk, and monthly release lists parsed from backend JSON.
 * fetchMovie and fetchShowEpisodes first ask getFreshMovie or getFreshShow for a cached copy still
 * within its TTL. Otherwise they call TMDB through runRateLimited, store the result with saveMovie
 * or saveShow, and fall back to any cached copy when the call fails. buildEpisodeReleases turns a
 * show's episodes into per-day, per-season calendar entries, and parseMonthCalendar converts one
 * month of backend items and marks the ones on the watchlist. The show and movie maps are read and
 * written here only under memoryLock, and all TMDB calls share one semaphore and one pacing clock.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.SystemClock
import com.zenvaria.tv.data.api.TmdbEpisode
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
import kotlinx.coroutines.delay
import com.zenvaria.tv.data.model.CalendarTab
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import org.json.JSONArray
import org.json.JSONObject
import app.sync3.PrimeHubApi
import app.sync3.isAgeAllowed
import app.sync2.UserSyncManager
import java.io.File
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

/**
 * AuthRepository comes through a Provider and is resolved only when buildBearerHeader runs.
 */
class CalendarRepository(
    context: Context,
    private val libraryRepository: WatchSyncRepository,
    internal val userSyncRepository: UserSyncManager,
    internal val mediaRepository: MediaDetailsRepository,
    val tmdbApi: TmdbService,
    val kidsContentRepository: KidsContentRepository,
    val primeHubAppApi: PrimeHubApi,
    private val authRepositoryProvider: Provider<AuthRepository>
) {
    /**
     * Disk copies live in calendar_v1 under the app cache directory, which the system may clear;
     * loadCachedMovie and loadCachedShow then treat the missing entry as a miss.
     */
    val disk = DiskCache(File(context.cacheDir, "calendar_v1"))
    /**
     * Guards shows and movies, because LinkedHashMap is not synchronized and these maps can be
     * reached from several threads.
     */
    val memoryLock = Any()
    /**
     * Keys look like tv|1399|profileId, with an empty last segment when profileId is null, so each
     * profile keeps its own copy of a title.
     */
    private val shows: LinkedHashMap<String, CalendarShowInfo> = LruMemoryCache(MEMORY_TITLES)
    private val movies: LinkedHashMap<String, CalendarMovieInfo> = LruMemoryCache(MEMORY_TITLES)
    val releases: LinkedHashMap<String, CachedResponse> = LruMemoryCache(MEMORY_MONTHS)
    private val requestLimiter = Semaphore(TMDB_PARALLELISM)
    private val paceLock = Mutex()
    /**
     * Elapsed-realtime instant at which the next TMDB call may start; it is read and advanced only
     * under paceLock.
     */
    private var nextRequestAtMs = 0L

    /**
     * Writes the same show to memory and to disk; loadCachedShow reads the disk JSON back through
     * seriesFromJson, so that decoder must accept exactly this shape.
     */
    fun saveShow(show: CalendarShowInfo, profileId: String?) {
        val key = "tv|${show.id}|${profileId ?: ""}"
        synchronized(memoryLock) { shows.put(key, show) }
        // putOpt leaves out a null poster, backdrop, status, last or next instead of writing it,
        // and savedAtMs also goes to the disk cache next to the JSON.
        disk.put(key, JSONObject()
            .put("id", show.id)
            .put("name", show.name)
            .putOpt("poster", show.posterPath)
            .putOpt("backdrop", show.backdropPath)
            .putOpt("status", show.status)
            .put("saved", show.savedAtMs)
            .put(
                "seasons",
                JSONArray().apply {
                    show.seasons.forEach {
                        // Each season is a compact array [number, airDate, episodeCount];
                        // JSONObject.NULL keeps airDate as the second element even when it is
                        // missing.
                        put(
                            JSONArray()
                                .put(it.number)
                                .put(it.airDate ?: JSONObject.NULL)
                                .put(it.episodeCount)
                        )
                    }
                }
            ).putOpt("last", show.lastEpisode?.let(::episodeRefToJson))
            .putOpt("next", show.nextEpisode?.let(::episodeRefToJson))
            .put(
                "episodes",
                JSONObject().apply {
                    // Episodes are grouped under the season number written as text, for example
                    // "2", because JSON object keys must be strings.
                    show.episodes.forEach { (season, rows) ->
                        put(season.toString(), JSONArray().apply {
                            rows.forEach { put(episodeRefToJson(it)) }
                        })
                    }
                }
            ), show.savedAtMs)
    }

    private fun saveMovie(movie: CalendarMovieInfo, profileId: String?) {
        val key = "movie|${movie.id}|${profileId ?: ""}"
        synchronized(memoryLock) { movies.put(key, movie) }
        disk.put(key, upcomingToJson(movie), movie.savedAtMs)
    }

    fun getFreshMovie(
        movieId: Int,
        forceRefresh: Boolean,
        profileId: String?
    ): CalendarMovieInfo? {
        if (forceRefresh) return null
        val movie = loadCachedMovie(movieId, profileId) ?: return null
        val today = LocalDate.now()
        // Both the per-country dates and the main releaseDate count; unparseable ones are dropped,
        // and if none are left, parsed is empty and the 1-day TTL applies.
        val dates = movie.dates.map(CalendarMovieDate::date) + listOfNotNull(movie.releaseDate)
        val parsed = dates.mapNotNull { date -> CalendarReleaseUtils.parse(date) }
        // Movies whose known release dates are all more than 60 days old change rarely.
        val stableReleased = parsed.isNotEmpty() && parsed.all { it.isBefore(today.minusDays(60)) }
        val freshness = if (stableReleased) 7.days else 1.days

        // Age must fall in [0, TTL), so a savedAtMs in the future gives a negative age and counts
        // as stale. For example, a copy saved 30 hours ago is stale under a 1-day TTL but returned
        // under 7 days.
        return movie.takeIf { System.currentTimeMillis() - it.savedAtMs in 0 until freshness.inWholeMilliseconds }
    }

    fun getFreshShow(
        showId: Int,
        forceRefresh: Boolean,
        profileId: String?
    ): CalendarShowInfo? {
        if (forceRefresh) return null
        val show = loadCachedShow(showId, profileId) ?: return null
        // Only the exact statuses "Ended" and "Canceled" get 3 days; any other status, null
        // included, gets 6 hours.
        val ttl = if (show.status == "Ended" || show.status == "Canceled") 3.days else 6.hours
        return show.takeIf { System.currentTimeMillis() - it.savedAtMs in 0 until ttl.inWholeMilliseconds }
    }

    suspend fun buildBearerHeader(): String? {
        val authRepository = authRepositoryProvider.get()
        // refreshAccessToken runs only when the stored session token is null, and a blank result
        // gives null instead of a bare "Bearer ".
        val token = authRepository.loadPrimeHubSessionToken()
            ?: authRepository.refreshAccessToken()
        return token?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
    }

    suspend fun fetchMovie(
        item: MediaItem,
        profileId: String?,
        forceRefresh: Boolean
    ): CalendarMovieInfo? {
        // With forceRefresh set, getFreshMovie returns null, so TMDB is always asked.
        getFreshMovie(item.id, forceRefresh, profileId)?.let { return it }
        return try {
            val details = runRateLimited { tmdbApi.getMovieDetails(item.id, profileId) }
            // Only BR and US blocks are kept, and releases with no type or an unparseable date are
            // skipped. Dates keep their first 10 characters, so 2024-05-01T00:00:00.000Z becomes
            // 2024-05-01.
            val dates = details.releaseDates?.results.orEmpty()
                .filter { it.countryCode == "BR" || it.countryCode == "US" }
                .flatMap { country ->
                    country.releaseDates.mapNotNull { release ->
                        val type = release.type ?: return@mapNotNull null
                        val date = release.releaseDate
                            ?.takeIf { CalendarReleaseUtils.parse(it) != null }
                            ?: return@mapNotNull null
                        CalendarMovieDate(
                            country = country.countryCode ?: "",
                            type = type,
                            date = date.take(10)
                        )
                    }
                }
            // A blank TMDB title falls back to the library item's title, and missing image paths
            // fall back to tmdbImagePath of the item's URLs.
            val movie = CalendarMovieInfo(
                id = item.id,
                title = details.title.ifBlank { item.title },
                posterPath = details.posterPath ?: tmdbImagePath(item.posterUrl),
                backdropPath = details.backdropPath ?: tmdbImagePath(item.backdropUrl),
                releaseDate = details.releaseDate,
                dates = dates,
                savedAtMs = System.currentTimeMillis()
            )
            saveMovie(movie, profileId)
            movie
        } catch (error: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; any other failure
            // returns whatever is cached, even if stale, or null.
            if (error is CancellationException) throw error
            loadCachedMovie(item.id, profileId)
        }
    }

    suspend fun fetchShowEpisodes(
        item: MediaItem,
        profileId: String?,
        startDate: LocalDate,
        endDate: LocalDate,
        forceRefresh: Boolean
    ): Pair<CalendarShowInfo, Boolean>? {
        // Returns the show with a flag that is true when a needed season failed to load. It
        // returns null only when the show could neither be fetched nor found in cache.
        var show = getFreshShow(item.id, forceRefresh, profileId)
            ?: try {
                // A refetched show starts with an empty episodes map, so every season needed for
                // the range is loaded again below.
                fetchShow(item, profileId).also { loaded -> saveShow(loaded, profileId) }
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                loadCachedShow(item.id, profileId) ?: return null
            }

        // Only seasons returned by collectReleaseDays that are not yet in episodes are fetched. If
        // it returns 2 and 3 and season 2 is held, only season 3 is requested.
        val required = CalendarReleaseUtils.collectReleaseDays(show, startDate, endDate).filterNot { season ->
            show.episodes.containsKey(season)
        }
        if (required.isEmpty()) return show to false

        val loadedEpisodes = HashMap<Int, List<CalendarEpisodeInfo>>()
        var incomplete = false
        // Seasons load one after another, each through runRateLimited. A failure marks the result
        // incomplete, but the seasons that did load are still kept.
        for (season in required) {
            try {
                loadedEpisodes[season] = fetchSeasonEpisodes(item.id, season, profileId)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                incomplete = true
            }
        }
        if (loadedEpisodes.isNotEmpty()) {
            // Map + replaces seasons with the same number and adds new ones; the show is saved
            // again only when at least one season loaded.
            show = show.copy(episodes = show.episodes + loadedEpisodes)
            saveShow(show, profileId)
        }
        return show to incomplete
    }

    fun buildEpisodeReleases(
        show: CalendarShowInfo,
        startDate: LocalDate,
        endDate: LocalDate,
        watchedEpisodes: Set<String>
    ): List<CalendarEntry> {
        // associateBy keeps the last row for each season and episode, so a copy in episodes wins
        // over lastEpisode or nextEpisode. Rows with a season below 1 are dropped, and so are
        // episodes whose date is unparseable or outside [startDate, endDate].
        val rows = ((listOfNotNull(show.lastEpisode, show.nextEpisode) + show.episodes.values.flatten())
            .filter { it.season >= 1 }
            .associateBy { it.season to it.episode }
            .values)
            .mapNotNull { ep ->
                val date = CalendarReleaseUtils.parse(ep.airDate)
                    ?.takeIf { !it.isBefore(startDate) && !it.isAfter(endDate) }
                date?.let { ep to it }
            }
            .groupBy { (episode, date) -> date to episode.season }

        // Each (date, season) group becomes one entry. For example, S2E1 to E3 on one day gives a
        // SEASON_PREMIERE with episodeNumber 1, endEpisodeNumber 3 and no episodeName, since a
        // name is kept only for a single episode.
        val seasonRollups = rows.map { (key, entries) ->
            val date = key.first
            val season = key.second
            val sorted = entries.map(Pair<CalendarEpisodeInfo, LocalDate>::first).sortedBy { it.episode }
            // groupBy never yields an empty group, so first() and last() cannot throw here.
            val firstEpisode = sorted.first()
            val lastEpisode = sorted.last()
            // A day that starts mid-season is a NEW_EPISODE even when it has several episodes;
            // only episode 1 counts as a premiere.
            val type = when {
                season == 1 && firstEpisode.episode == 1 -> ReleaseEventType.SERIES_PREMIERE
                firstEpisode.episode == 1 -> ReleaseEventType.SEASON_PREMIERE
                else -> ReleaseEventType.NEW_EPISODE
            }
            // The key names only the first episode of the group. watched is true only if every
            // episode appears in watchedEpisodes as showId:season:episode, for example 1399:2:3.
            CalendarEntry(
                key = "tv:${show.id}:s$season:e${firstEpisode.episode}",
                dateIso = date.toString(),
                type = type,
                mediaType = MediaType.TV,
                tmdbId = show.id,
                title = show.name,
                posterPath = show.posterPath,
                backdropPath = show.backdropPath,
                episodePosterPath = firstEpisode.stillPath?.takeIf { it.isNotBlank() },
                seasonNumber = season,
                episodeNumber = firstEpisode.episode,
                endEpisodeNumber = lastEpisode.episode.takeIf { it != firstEpisode.episode },
                episodeName = firstEpisode.name
                    ?.takeIf { it.isNotBlank() && sorted.size == 1 },
                watched = sorted.all { episode ->
                    "${show.id}:$season:${episode.episode}" in watchedEpisodes
                },
                inMyList = true
            )
        }

        return seasonRollups
    }

    /**
     * Returns null for episodes without a parseable air date, so callers drop them; the date is
     * cut to 10 characters and a blank name becomes null.
     */
    private fun toCalendarEpisode(episode: TmdbEpisode): CalendarEpisodeInfo? {
        val airDate = episode.airDate
            ?.takeIf { CalendarReleaseUtils.parse(it) != null }
            ?: return null
        return CalendarEpisodeInfo(
            season = episode.seasonNumber,
            airDate = airDate.take(10),
            name = episode.name.takeIf { it.isNotBlank() },
            stillPath = episode.stillPath,
            episode = episode.episodeNumber
        )
    }

    suspend fun fetchSeasonEpisodes(
        showId: Int,
        season: Int,
        profileId: String?
    ): List<CalendarEpisodeInfo> {
        // Throws whatever the TMDB call throws, and fetchShowEpisodes counts that as an incomplete
        // season.
        val details = runRateLimited { tmdbApi.getSeasonDetails(showId, season, profileId) }
        return details.episodes.mapNotNull(::toCalendarEpisode)
    }

    /**
     * Unlike fetchMovie, this throws on failure and leaves the fallback to its caller. The show it
     * returns has no episodes yet.
     */
    suspend fun fetchShow(item: MediaItem, profileId: String?): CalendarShowInfo {
        val details = runRateLimited { tmdbApi.getTvDetails(item.id, profileId) }
        return CalendarShowInfo(
            id = item.id,
            name = details.name.ifBlank { item.title },
            posterPath = details.posterPath ?: tmdbImagePath(item.posterUrl),
            backdropPath = details.backdropPath ?: tmdbImagePath(item.backdropUrl),
            status = details.status,
            seasons = details.seasons.map { season ->
                CalendarSeasonInfo(
                    number = season.seasonNumber,
                    episodeCount = season.episodeCount,
                    airDate = season.airDate
                )
            },
            lastEpisode = details.lastEpisodeToAir?.let(::toCalendarEpisode),
            nextEpisode = details.nextEpisodeToAir?.let(::toCalendarEpisode),
            episodes = emptyMap(),
            savedAtMs = System.currentTimeMillis()
        )
    }

    fun loadCachedMovie(movieId: Int, profileId: String?): CalendarMovieInfo? {
        val key = "movie|$movieId|${profileId ?: ""}"
        // Memory is checked first. A disk hit is decoded with upcomingFromJson, a decode exception
        // gives null, and a decoded copy is put back in memory.
        synchronized(memoryLock) { movies[key] }?.let { return it }
        val movie = disk.get(key)?.json?.runCatching(::upcomingFromJson)?.getOrNull() ?: return null
        synchronized(memoryLock) { movies.put(key, movie) }
        return movie
    }

    fun loadCachedShow(showId: Int, profileId: String?): CalendarShowInfo? {
        val key = "tv|$showId|${profileId ?: ""}"
        synchronized(memoryLock) { shows[key] }?.let { return it }
        // The disk read and decode run outside memoryLock, so two callers may both decode; the
        // later put just replaces the earlier one.
        val show = disk.get(key)?.json?.runCatching(::seriesFromJson)?.getOrNull() ?: return null
        synchronized(memoryLock) { shows.put(key, show) }
        return show
    }

    suspend fun getLibraryKeys(): Set<String> {
        return try {
            libraryRepository.loadWatchlistItems()
                .mapTo(HashSet()) { item -> libraryKey(item.mediaType, item.id) }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            // With an empty set, no entry built from it is marked as in the list.
            emptySet()
        }
    }

    fun parseMonthCalendar(
        month: YearMonth,
        data: JSONObject,
        watchlistKeys: Set<String>,
        kidsAge: Int?,
        fallbackPartial: Boolean
    ): CalendarMonthResult {
        // With no kidsAge, every month is allowed. Otherwise the JSON needs a non-null kids_age
        // that isAgeAllowed accepts, or the whole month returns empty with kidsBlocked set.
        val allowed = kidsAge == null || data.has("kids_age").let { hasAge ->
            hasAge && !data.isNull("kids_age") &&
                isAgeAllowed(kidsAge, data.optInt("kids_age"))
        }
        if (!allowed) {
            return CalendarMonthResult(month.toString(), emptyList(), kidsBlocked = true, partial = fallbackPartial)
        }

        val firstDate = month.atDay(1)
        val lastDate = month.atEndOfMonth()
        val items = data.optJSONArray("items")

        val parsed = mutableListOf<CalendarEntry>()
        if (items != null) {
            // An item is skipped if its kind or media_type is unknown, its tmdb_id is missing or
            // not positive, its date is unparseable or outside the month, or its title is blank.
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val type = when (item.optString("kind")) {
                    "cinema" -> ReleaseEventType.CINEMA
                    "streaming" -> ReleaseEventType.STREAMING
                    "series_premiere" -> ReleaseEventType.SERIES_PREMIERE
                    "season_premiere" -> ReleaseEventType.SEASON_PREMIERE
                    else -> continue
                }
                val mediaType = when (item.optString("media_type")) {
                    "movie" -> MediaType.MOVIE
                    "tv" -> MediaType.TV
                    else -> continue
                }
                val id = item.optInt("tmdb_id", 0).takeIf { it > 0 } ?: continue
                val date = CalendarReleaseUtils.parse(item.optString("date"))
                    ?.takeIf { !it.isBefore(firstDate) && !it.isAfter(lastDate) }
                    ?: continue
                val title = item.optString("title").takeIf { it.isNotBlank() } ?: continue
                // season_number is kept only for SEASON_PREMIERE and only when above 0.
                // SERIES_PREMIERE then gets season 1, and every TV item gets episode 1.
                val season = item.optInt("season_number", 0)
                    .takeIf { type == ReleaseEventType.SEASON_PREMIERE && it > 0 }
                // The key looks like rel:SEASON_PREMIERE:tv:1399:2, ending in 0 when there is no
                // season, and distinctBy keeps the first item with each key. A JSON null overview
                // becomes an empty description, and releaseCountry is kept only for movies with a
                // two-letter region.
                parsed += CalendarEntry(
                    key = "rel:${type.name}:${mediaType.name.lowercase()}:$id:${season ?: 0}",
                    dateIso = date.toString(),
                    type = type,
                    mediaType = mediaType,
                    tmdbId = id,
                    title = title,
                    posterPath = optPathOrNull("poster_path", item),
                    backdropPath = optPathOrNull("backdrop_path", item),
                    seasonNumber = season ?: if (type == ReleaseEventType.SERIES_PREMIERE) 1 else null,
                    episodeNumber = if (mediaType == MediaType.TV) 1 else null,
                    description = (item.optString("overview").takeIf { !item.isNull("overview") } ?: "").trim(),
                    popularity = item.optDouble("popularity", 0.0).toFloat(),
                    releaseCountry = item.optString("release_region")
                        .takeIf { mediaType == MediaType.MOVIE && it.length == 2 }
                )
            }
        }

        // inMyList comes from matching libraryKey(mediaType, tmdbId) against watchlistKeys, and
        // partial only passes fallbackPartial through.
        return CalendarMonthResult(
            month = month.toString(),
            entries = parsed.distinctBy(CalendarEntry::key).map { entry ->
                entry.copy(inMyList = libraryKey(entry.mediaType, entry.tmdbId) in watchlistKeys)
            },
            partial = fallbackPartial
        )
    }

    /**
     * Both library readers return WatchSyncRepository's flows as they are, with no caching here.
     */
    fun loadLibraryShows() = libraryRepository.createUserSyncFlow()

    fun loadLibraryMovies() = libraryRepository.watchlistFlow()

    // Caps concurrent TMDB requests and spaces their start times TMDB_REQUEST_GAP_MS apart.
    suspend fun <T> runRateLimited(block: suspend () -> T): T {
        // The wait happens while a permit is held. For example, three calls at 1000 ms on an idle
        // clock get slots 1000, 1250 and 1500 and wait 0, 250 and 500 ms; a fourth must first get
        // a permit.
        requestLimiter.withPermit {
            // The mutex covers only reserving a start slot, not the wait or the call, so later
            // callers can reserve slots while earlier ones sleep.
            val delayMs = paceLock.withLock {
                val now = SystemClock.elapsedRealtime()
                val runAt = maxOf(now, nextRequestAtMs)
                nextRequestAtMs = runAt + TMDB_REQUEST_GAP_MS
                runAt - now
            }
            if (delayMs > 0) delay(delayMs)
            return block()
        }
    }

    /*
     * What the calendar's view model (app.calendar.CalendarViewModel) reads, from this class's own
     * sources: the library's profile manager and Trakt account (WatchSyncRepository), the releases
     * loader (MonthlyReleasesFetchCoroutine.kt) and the per-title step of the My list month
     * (FetchItemResultsAction.kt), run in MonthCalendarLoader's order.
     */

    /** The active profile's id, now and after each change (each change reloads the calendar). */
    val activeProfileId: Flow<String?>
        get() = libraryRepository.profileManager.activeProfileIdFlow()

    /** Whether a Trakt account is connected (the library's Trakt account). */
    val isTraktAuthenticated: Flow<Boolean>
        get() = libraryRepository.trakt.getIsAuthenticated()

    /** Whether the connected Trakt account has a token to call with. */
    suspend fun hasValidTraktAuth(): Boolean = libraryRepository.trakt.hasTraktToken()

    /**
     * The month of the calendar's tab: under RELEASES the Prime HUB backend's releases
     * (fetchMonthlyReleases: cached 1 h, past months 24 h; [forceRefresh] asks again), under
     * MY_LIST the watchlist's own releases, read by MonthCalendarLoader: [onPartial] gets the month
     * as it stands before the first chunk and after each chunk of titles, the return the whole
     * month. [updateImages] only tells the view model to keep the entries shown while the month
     * reloads; [profileId] is the caller's.
     */
    suspend fun loadMonth(
        profileId: String,
        tab: CalendarTab,
        month: YearMonth,
        forceRefresh: Boolean,
        updateImages: Boolean,
        onPartial: suspend (CalendarMonthResult) -> Unit = {}
    ): CalendarMonthResult = when (tab) {
        // RELEASES returns the month from fetchMonthlyReleases; MY_LIST hands this repository and
        // onPartial to loadMonthInChunks.
        CalendarTab.RELEASES -> fetchMonthlyReleases(month, forceRefresh) as CalendarMonthResult
        CalendarTab.MY_LIST -> loadMonthInChunks(month, forceRefresh, this, onPartial)
    }

    /** The active profile's watchlist, as MonthCalendarLoader reads the month's titles. */
    suspend fun loadWatchlistItems(): List<MediaItem> = libraryRepository.loadWatchlistItems()

    /**
     * MEMORY_TITLES and MEMORY_MONTHS are the capacity arguments of the memory maps, and
     * TMDB_PARALLELISM and TMDB_REQUEST_GAP_MS set runRateLimited's permits and spacing.
     */
    private companion object {
        const val MEMORY_TITLES = 400
        const val MEMORY_MONTHS = 12
        const val TMDB_PARALLELISM = 3

        const val TMDB_REQUEST_GAP_MS = 250L
        const val PARTIAL_CHUNK = 12
        const val MAX_LIST_TITLES = 200
    }
}
