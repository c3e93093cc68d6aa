package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.SystemClock
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import app.sync3.isAgeAllowed
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import java.io.File
import java.time.YearMonth
import java.util.concurrent.CancellationException
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import org.json.JSONObject

/**
 * The release calendar's data source: the watchlist titles' episode and movie release dates for a
 * month (TMDB), marked with what the profile has watched (the user sync snapshots). The calendar
 * screen's view model (app.calendar.CalendarViewModel) and the month loaders of this package
 * (MonthCalendarLoader, FetchSeasonEpisodes, fetchReleaseDates) read it.
 *
 * Constructor as SwitchingProvider id 50 builds it, plus the profile store and Trakt (their state,
 * which ShowRepository reads elsewhere); its session provider is the AuthRepository provider. The
 * watchlist comes through the library, [libraryRepository] (WatchSyncRepository.loadWatchlistItems:
 * newest first, only the titles a restricted kids profile may see), as ShowRepository reads it.
 * Only the members that callers read and whose source is certain are written: the TMDB API
 * ([tmdbApi]), the title details repository ([mediaRepository]), the user sync manager
 * ([userSyncRepository]), and [buildBearerHeader] and [runRateLimited] as ShowRepository (the
 * same class under the name of its full body, with the parameters SwitchingProvider id 50 passes)
 * writes them. The rest (disk, getFreshShow, getFreshMovie, loadCachedMovie,
 * buildEpisodeReleases, getLibraryMovies/Shows, activeProfileId, isTraktAuthenticated,
 * hasValidTraktAuth, loadMonth, fetchShow) read the missing parameters or helpers lost from the
 * tree; they are left for when those come in.
 */
@Singleton
class CalendarRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val userSyncRepository: UserSyncManager,
    val mediaRepository: MediaDetailsRepository,
    val tmdbApi: TmdbService,
    val primeHubApi: PrimeHubApi,
    private val authRepositoryProvider: Provider<AuthRepository>,
    val kidsContentRepository: KidsContentRepository,
    private val profileRepository: ProfileRepository,
    private val traktRepository: TraktRepository,
    private val libraryRepository: WatchSyncRepository,
) {
    /** [primeHubApi] under the name the month loaders read it by (ShowRepository's field). */
    val primeHubAppApi: PrimeHubApi
        get() = primeHubApi

    /** The calendar's disk cache (ShowRepository's: the "calendar_v1" folder of the cache dir). */
    val disk = DiskCache(File(context.cacheDir, "calendar_v1"))

    /** Guards [releases]; every access to it goes through this lock. */
    val memoryLock = Any()

    /** The releases months last read, by cache key ("rel|<month>|<search limit>"), at most 12. */
    val releases: LinkedHashMap<String, CachedResponse> = LruMemoryCache(MEMORY_MONTHS)

    /**
     * The active profile's id: each change reloads the calendar (CalendarViewModel). Joined: the
     * profile store's own flow (ProfileRepository.activeProfileIdFlow).
     */
    val activeProfileId: Flow<String?>
        get() = profileRepository.activeProfileIdFlow

    /** Whether a Trakt account is connected (TraktRepository.getIsAuthenticated). */
    val isTraktAuthenticated: Flow<Boolean>
        get() = traktRepository.getIsAuthenticated()

    /** Whether the connected Trakt account has a token to call with. */
    suspend fun hasValidTraktAuth(): Boolean = traktRepository.hasTraktToken()

    /**
     * The releases of [month] for the calendar's tab: under [CalendarTab.RELEASES] the month's
     * catalog releases from the Prime HUB backend (fetchMonthlyReleases: cached for 1 h, past
     * months for 24 h; [forceRefresh] asks the backend again). [updateImages] only tells the view
     * model to keep the entries shown while the month reloads.
     */
    suspend fun loadMonth(
        profileId: String,
        tab: CalendarTab,
        month: YearMonth,
        forceRefresh: Boolean,
        updateImages: Boolean,
    ): CalendarMonthResult = when (tab) {
        CalendarTab.RELEASES -> fetchMonthlyReleases(month, forceRefresh) as CalendarMonthResult
        CalendarTab.MY_LIST -> loadMyListMonth(month, forceRefresh)
    }

    /** The shows and movies last read from TMDB (ShowRepository's title maps), by id. */
    private val shows: LinkedHashMap<Int, CalendarShowInfo> = LruMemoryCache(MEMORY_TITLES)
    private val movies: LinkedHashMap<Int, CalendarMovieInfo> = LruMemoryCache(MEMORY_TITLES)

    /**
     * The My list tab's month, as MonthCalendarLoader builds it: the profile's watchlist titles not
     * yet watched (one per type and id, at most 200) give their episodes airing in [month] (TV: one
     * entry per season and air day, ShowRepository.buildEpisodeReleases) and their movies' BR or US
     * release dates in it (CalendarReleaseUtils.buildMovieEntries); entries are marked watched from
     * the profile's synced watched episodes and movies. Titles are read from TMDB 12 at a time
     * (paced by [runRateLimited]) and kept in memory for ShowRepository's times (getFreshShow,
     * getFreshMovie) unless [force]; a title that can't be read leaves the month incomplete. An
     * empty watchlist gives an empty month marked noTitles.
     */
    suspend fun loadMyListMonth(month: YearMonth, force: Boolean): CalendarMonthResult {
        val start = month.atDay(1)
        val end = month.atEndOfMonth()
        val watchlist = libraryRepository.loadWatchlistItems()
            .filter { it.id > 0 && !it.isWatched }
            .distinctBy { it.mediaType to it.id }
            .take(MAX_LIST_TITLES)
        if (watchlist.isEmpty()) {
            return CalendarMonthResult(month.toString(), emptyList(), noTitles = true)
        }
        val watchedEpisodeKeys = userSyncRepository.pullProfileSnapshot("watched_episodes")
            .mapNotNull {
                CalendarReleaseUtils.getWatchedEpisodeKey().find(it.entityKey)
                    ?.let { match -> "${match.groupValues[1]}:${match.groupValues[2]}:${match.groupValues[3]}" }
            }
            .toSet()
        val watchedMovieIds = userSyncRepository.pullProfileSnapshot("watched_movies")
            .mapNotNull { it.entityKey.removePrefix("movie:").toIntOrNull() }
            .toSet()
        val incomplete = AtomicBoolean(false)
        val batches = arrayOfNulls<List<CalendarEntry>>(watchlist.size)
        watchlist.indices.chunked(PARTIAL_CHUNK).forEach { chunk ->
            coroutineScope {
                chunk.map { index ->
                    async {
                        val item = watchlist[index]
                        batches[index] = try {
                            when (item.mediaType) {
                                MediaType.TV -> showEntries(item, start, end, force, watchedEpisodeKeys, incomplete)
                                MediaType.MOVIE -> movieEntries(item, start, end, force, watchedMovieIds)
                            }
                        } catch (error: Exception) {
                            if (error is CancellationException) throw error
                            incomplete.set(true)
                            null
                        }
                    }
                }.awaitAll()
            }
        }
        // When keys repeat, the entry of the earliest watchlist title is kept.
        return CalendarMonthResult(
            month.toString(),
            batches.filterNotNull().flatten().distinctBy { it.key },
            incomplete = incomplete.get()
        )
    }

    private suspend fun showEntries(
        item: MediaItem,
        start: LocalDate,
        end: LocalDate,
        force: Boolean,
        watchedEpisodeKeys: Set<String>,
        incomplete: AtomicBoolean,
    ): List<CalendarEntry> {
        var show = freshShow(item.id, force) ?: fetchShow(item)
        // Seasons with a release inside the month whose episodes are not read yet; a season that
        // fails only marks the month incomplete.
        val required = CalendarReleaseUtils.collectReleaseDays(show, start, end).filterNot { it in show.episodes }
        if (required.isNotEmpty()) {
            val loaded = HashMap<Int, List<CalendarEpisodeInfo>>()
            for (season in required) {
                try {
                    loaded[season] = runRateLimited { tmdbApi.getSeasonDetails(item.id, season) }
                        .episodes.mapNotNull(::toCalendarEpisode)
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    incomplete.set(true)
                }
            }
            if (loaded.isNotEmpty()) {
                show = show.copy(episodes = show.episodes + loaded)
                synchronized(memoryLock) { shows[show.id] = show }
            }
        }
        return buildEpisodeReleases(show, start, end, watchedEpisodeKeys)
    }

    private suspend fun movieEntries(
        item: MediaItem,
        start: LocalDate,
        end: LocalDate,
        force: Boolean,
        watchedMovieIds: Set<Int>,
    ): List<CalendarEntry> {
        // Outdated by the watchlist's own status and date, so no movie fetch is made.
        if (CalendarReleaseUtils.isOutdatedRelease(item.status, item.releaseDate, start)) return emptyList()
        val movie = freshMovie(item.id, force) ?: fetchMovie(item)
        return CalendarReleaseUtils.buildMovieEntries(movie, start, end, true)
            .map { it.copy(isWatched = movie.id in watchedMovieIds) }
    }

    /** Ended or canceled shows stay fresh for 3 days, others for 6 hours (ShowRepository.getFreshShow). */
    private fun freshShow(id: Int, force: Boolean): CalendarShowInfo? {
        if (force) return null
        val show = synchronized(memoryLock) { shows[id] } ?: return null
        val ttl = if (show.status == "Ended" || show.status == "Canceled") 3 * DAY_MS else 6 * HOUR_MS
        return show.takeIf { System.currentTimeMillis() - it.savedAtMs in 0 until ttl }
    }

    /**
     * Movies whose known dates are all more than 60 days old stay fresh for 7 days, others for one
     * (ShowRepository.getFreshMovie).
     */
    private fun freshMovie(id: Int, force: Boolean): CalendarMovieInfo? {
        if (force) return null
        val movie = synchronized(memoryLock) { movies[id] } ?: return null
        val today = LocalDate.now()
        val parsed = (movie.dates.map(CalendarMovieDate::date) + listOfNotNull(movie.releaseDate))
            .mapNotNull { CalendarReleaseUtils.parseReleaseDate(it) }
        val stableReleased = parsed.isNotEmpty() && parsed.all { it.isBefore(today.minusDays(60)) }
        val ttl = if (stableReleased) 7 * DAY_MS else DAY_MS
        return movie.takeIf { System.currentTimeMillis() - it.savedAtMs in 0 until ttl }
    }

    private suspend fun fetchShow(item: MediaItem): CalendarShowInfo {
        val details = runRateLimited { tmdbApi.getTvDetails(item.id, mediaRepository.apiKey) }
        val show = CalendarShowInfo(
            id = item.id,
            name = details.name.ifBlank { item.title },
            posterPath = details.posterPath,
            backdropPath = details.backdropPath,
            status = details.status,
            seasons = details.seasons.map { season ->
                CalendarSeasonInfo(number = season.seasonNumber, airDate = season.airDate, episodeCount = season.episodeCount)
            },
            lastEpisode = details.lastEpisodeToAir?.let(::toCalendarEpisode),
            nextEpisode = details.nextEpisodeToAir?.let(::toCalendarEpisode),
            episodes = emptyMap(),
            savedAtMs = System.currentTimeMillis()
        )
        synchronized(memoryLock) { shows[show.id] = show }
        return show
    }

    /** The movie with its BR and US release dates (only typed, parseable ones are kept). */
    private suspend fun fetchMovie(item: MediaItem): CalendarMovieInfo {
        val details = runRateLimited { tmdbApi.getMovieDetails(item.id, mediaRepository.apiKey) }
        val dates = details.releaseDates?.results.orEmpty()
            .filter { it.iso31661 == "BR" || it.iso31661 == "US" }
            .flatMap { country ->
                country.releaseDates.mapNotNull { release ->
                    val type = release.type ?: return@mapNotNull null
                    val date = release.releaseDate
                        ?.takeIf { CalendarReleaseUtils.parseReleaseDate(it) != null }
                        ?: return@mapNotNull null
                    CalendarMovieDate(region = country.iso31661 ?: "", type = type, date = date.take(10))
                }
            }
        val movie = CalendarMovieInfo(
            id = item.id,
            title = details.title.ifBlank { item.title },
            posterPath = details.posterPath,
            backdropPath = details.backdropPath,
            releaseDate = details.releaseDate,
            dates = dates,
            savedAtMs = System.currentTimeMillis()
        )
        synchronized(memoryLock) { movies[movie.id] = movie }
        return movie
    }

    /** Episodes without a parseable air date are left out. */
    private fun toCalendarEpisode(episode: com.zenvaria.tv.data.api.TmdbEpisode): CalendarEpisodeInfo? {
        val airDate = episode.airDate?.takeIf { CalendarReleaseUtils.parseReleaseDate(it) != null } ?: return null
        return CalendarEpisodeInfo(
            season = episode.seasonNumber,
            episode = episode.episodeNumber,
            airDate = airDate.take(10),
            name = episode.name.takeIf { it.isNotBlank() },
            stillPath = episode.stillPath
        )
    }

    /**
     * One entry per season and air day inside the window (ShowRepository.buildEpisodeReleases):
     * episodes 1 to 3 of season 2 on one day give one SEASON_PREMIERE entry from episode 1 to 3;
     * season 0 is left out; an entry is watched when all its episodes are.
     */
    fun buildEpisodeReleases(
        show: CalendarShowInfo,
        startDate: LocalDate,
        endDate: LocalDate,
        watchedEpisodes: Set<String>
    ): List<CalendarEntry> {
        val rows = ((listOfNotNull(show.lastEpisode, show.nextEpisode) + show.episodes.values.flatten())
            .filter { it.season >= 1 }
            .associateBy { it.season to it.episode }
            .values)
            .mapNotNull { ep ->
                val date = CalendarReleaseUtils.parseReleaseDate(ep.airDate)
                    ?.takeIf { !it.isBefore(startDate) && !it.isAfter(endDate) }
                date?.let { ep to it }
            }
            .groupBy { (episode, date) -> date to episode.season }
        return rows.map { (key, entries) ->
            val date = key.first
            val season = key.second
            val sorted = entries.map { it.first }.sortedBy { it.episode }
            val firstEpisode = sorted.first()
            val lastEpisode = sorted.last()
            val type = when {
                season == 1 && firstEpisode.episode == 1 -> ReleaseEventType.SERIES_PREMIERE
                firstEpisode.episode == 1 -> ReleaseEventType.SEASON_PREMIERE
                else -> ReleaseEventType.NEW_EPISODE
            }
            CalendarEntry(
                key = "tv:${show.id}:s$season:e${firstEpisode.episode}",
                date = date.toString(),
                kind = type,
                mediaType = MediaType.TV,
                tmdbId = show.id,
                title = show.name,
                posterPath = show.posterPath,
                backdropPath = show.backdropPath,
                stillPath = firstEpisode.stillPath?.takeIf { it.isNotBlank() },
                seasonNumber = season,
                episodeNumber = firstEpisode.episode,
                lastEpisodeNumber = lastEpisode.episode.takeIf { it != firstEpisode.episode },
                episodeTitle = firstEpisode.name?.takeIf { it.isNotBlank() && sorted.size == 1 },
                isWatched = sorted.all { episode -> "${show.id}:$season:${episode.episode}" in watchedEpisodes },
                inMyList = true
            )
        }
    }

    /**
     * The keys ("movie:<id>", "tv:<id>") of the titles in the profile's watchlist; empty when the
     * list can't be read, so no entry counts as in the list.
     */
    suspend fun getLibraryKeys(): Set<String> {
        return try {
            libraryRepository.loadWatchlistItems()
                .mapTo(HashSet()) { item -> WatchlistRepository.keyOf(item.mediaType, item.id) }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            emptySet()
        }
    }

    /**
     * Reads the backend's month payload ({"items": [...], "kids_age": n}) into the month's
     * entries, as ShowRepository.parseMonthCalendar does: for a kids profile ([kidsAge]) the
     * month must carry a kids_age that the profile's age allows, or nothing is shown; items of an
     * unknown kind or media type, without a positive id, a title or a date inside the month are
     * left out; each entry is marked when its title is in the watchlist ([watchlistKeys]).
     * [fallbackPartial]: the payload is a stale copy or the backend marked it stale.
     */
    fun parseMonthCalendar(
        month: YearMonth,
        data: JSONObject,
        watchlistKeys: Set<String>,
        kidsAge: Int?,
        fallbackPartial: Boolean
    ): CalendarMonthResult {
        val allowed = kidsAge == null || data.has("kids_age").let { hasAge ->
            hasAge && !data.isNull("kids_age") &&
                isAgeAllowed(kidsAge, data.optInt("kids_age"))
        }
        if (!allowed) {
            return CalendarMonthResult(month.toString(), emptyList(), stale = fallbackPartial)
        }

        val firstDate = month.atDay(1)
        val lastDate = month.atEndOfMonth()
        val items = data.optJSONArray("items")

        val parsed = mutableListOf<CalendarEntry>()
        if (items != null) {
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
                val date = CalendarReleaseUtils.parseReleaseDate(item.optString("date"))
                    ?.takeIf { !it.isBefore(firstDate) && !it.isAfter(lastDate) }
                    ?: continue
                val title = item.optString("title").takeIf { it.isNotBlank() } ?: continue
                val season = item.optInt("season_number", 0)
                    .takeIf { type == ReleaseEventType.SEASON_PREMIERE && it > 0 }
                parsed += CalendarEntry(
                    key = "rel:${type.name}:${mediaType.name.lowercase()}:$id:${season ?: 0}",
                    date = date.toString(),
                    kind = type,
                    mediaType = mediaType,
                    tmdbId = id,
                    title = title,
                    posterPath = RepositoryJsonCodec.optPathOrNull("poster_path", item),
                    backdropPath = RepositoryJsonCodec.optPathOrNull("backdrop_path", item),
                    seasonNumber = season ?: if (type == ReleaseEventType.SERIES_PREMIERE) 1 else null,
                    episodeNumber = if (mediaType == MediaType.TV) 1 else null,
                    overview = (item.optString("overview").takeIf { !item.isNull("overview") } ?: "").trim(),
                    popularity = item.optDouble("popularity", 0.0).toFloat(),
                    region = item.optString("release_region")
                        .takeIf { mediaType == MediaType.MOVIE && it.length == 2 }
                )
            }
        }

        return CalendarMonthResult(
            month = month.toString(),
            entries = parsed.distinctBy(CalendarEntry::key).map { entry ->
                entry.copy(inMyList = WatchlistRepository.keyOf(entry.mediaType, entry.tmdbId) in watchlistKeys)
            },
            stale = fallbackPartial
        )
    }

    private val requestLimiter = Semaphore(TMDB_PARALLELISM)
    private val paceLock = Mutex()

    /**
     * Read and written only inside paceLock. It holds the earliest start time for the next
     * request, in elapsedRealtime milliseconds.
     */
    private var nextRequestAtMs = 0L

    /**
     * "Bearer <token>" for the Prime HUB calendar requests: the stored session token, or a
     * refreshed one when none is stored; null when neither gives a non-blank token.
     */
    suspend fun buildBearerHeader(): String? {
        val authRepository = authRepositoryProvider.get()
        val token = authRepository.loadPrimeHubSessionToken()
            ?: authRepository.refreshAccessToken()
        return token?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
    }

    /**
     * Runs [block] with at most TMDB_PARALLELISM requests waiting or running at once, their start
     * times spaced TMDB_REQUEST_GAP_MS apart (three callers arriving together wait 0, 250 and
     * 500 ms).
     */
    suspend fun <T> runRateLimited(block: suspend () -> T): T {
        requestLimiter.withPermit {
            // Only the slot reservation runs under paceLock; other callers can reserve later slots
            // while this one waits.
            val delayMs = paceLock.withLock {
                // elapsedRealtime is monotonic, so wall clock changes cannot stall or skip the
                // spacing.
                val now = SystemClock.elapsedRealtime()
                val runAt = maxOf(now, nextRequestAtMs)
                nextRequestAtMs = runAt + TMDB_REQUEST_GAP_MS
                runAt - now
            }
            if (delayMs > 0) delay(delayMs)
            return block()
        }
    }

    private companion object {
        const val MEMORY_TITLES = 400
        const val MEMORY_MONTHS = 12
        const val PARTIAL_CHUNK = 12
        const val MAX_LIST_TITLES = 200
        const val HOUR_MS = 3_600_000L
        const val DAY_MS = 24 * HOUR_MS
        const val TMDB_PARALLELISM = 3
        const val TMDB_REQUEST_GAP_MS = 250L
    }
}
