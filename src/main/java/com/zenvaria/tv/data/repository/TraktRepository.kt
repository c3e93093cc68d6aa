package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.sync2.UserSyncManager
import com.google.gson.Gson
import com.zenvaria.tv.data.api.DetailsResponse
import com.zenvaria.tv.data.api.SyncRequest2
import com.zenvaria.tv.data.api.TraktHistoryItem
import com.zenvaria.tv.data.api.TraktWatchedMovie
import com.zenvaria.tv.data.api.TraktWatchedShow
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenvaria.tv.data.api.ShowEntry
import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktHistoryEpisodeNumber
import com.zenvaria.tv.data.api.TraktHistorySeason
import com.zenvaria.tv.data.api.TraktIds2
import com.zenvaria.tv.data.api.TraktMovieId
import com.zenvaria.tv.data.api.TraktShowId
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.api.TraktWatchlistBody
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The Trakt account: watch history, watchlist, ratings and scrobbles. Constructor as
 * SwitchingProvider id 4 builds it (the parameters whose classes are in the build); its members
 * are written from their callers and in-tree pieces (the *Continuation frames name them).
 *
 * Joined: AuthRepository2 is this class under a second name (its frames call the same Trakt
 * members: addToTraktHistory, removeFromTraktHistory, markMovieWatched, hasTraktToken,
 * getAccessToken, getAuthorizationHeader ...); its callers now name TraktRepository.
 *
 * The signed-in profile's Trakt tokens are read from and written to the app DataStore under the
 * plain per-profile keys app.core.TraktTokenStore names ("profile_<id>_trakt_access_token",
 * "profile_<id>_trakt_refresh_token"), built with ProfileManager.stringKey.
 * Guesses: [clientId] (its value is shown nowhere; the app's Trakt proxy drops the header) and the
 * name of [localContinueWatchingKey].
 */
@Singleton
class TraktRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val traktApi: TraktApi,
    val tmdbService: TmdbService,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val eventStream: GuardedEventStream,
    val userSyncManager: UserSyncManager,
    val mediaDetailsRepositoryProvider: Provider<MediaDetailsRepository>,
) {
    /** trakt-api-key sent with every call. Guess: empty, the value is shown nowhere. */
    val clientId: String = ""

    /** [traktApi] under the getter name TmdbRequestSuspendLambda calls. */
    @JvmName("traktApiOf")
    fun getTraktApi(): TraktApi = traktApi

    /** [clientId] under the getter name TmdbRequestSuspendLambda calls. */
    @JvmName("clientIdOf")
    fun getClientId(): String = clientId

    private val gson = Gson()

    /** Bumped each time the watched cache is dropped (WatchCounterCollector). */
    val watchedGenerationMutable = MutableStateFlow(0L)

    /** The active profile's continue-watching list as JSON (JsonSaveCoroutine). Key name: guess. */
    val localContinueWatchingKey get() = profileManager.stringKey("local_continue_watching")

    private val accessTokenKey get() = profileManager.stringKey("trakt_access_token")
    private val refreshTokenKey get() = profileManager.stringKey("trakt_refresh_token")

    /**
     * The key the active profile's Trakt token expiry is stored under, which SaveSettingsContinuation
     * removes: [ProfileManager.profileKeyOf] of the active profile, the key SaveTokensContinuation
     * writes the expiry to.
     */
    fun traktExpiresAtKey(): Preferences.Key<Long> = profileManager.profileKeyOf(profileManager.activeProfileId())

    fun getGson(): Gson = gson

    fun getJsonMediaType(): okhttp3.MediaType = "application/json".toMediaType()

    fun getUserSyncRepository(): UserSyncManager = userSyncManager

    fun currentProfileId(): String = profileManager.activeProfileId()

    /**
     * The message of a Trakt error body ("error_description", else "error"); the generic text
     * TraktProxyTokenRequest compares with when there is none. Field names: Trakt's OAuth errors.
     */
    fun parseTraktErrorMessage(body: String): String {
        val json = try { JSONObject(body) } catch (e: Exception) { null }
        val message = json?.optString("error_description")?.takeIf { it.isNotBlank() }
            ?: json?.optString("error")?.takeIf { it.isNotBlank() }
        return message ?: "Falha na solicitação do token do Trakt"
    }

    /** The active profile's Trakt access token, or null when it has none. */
    suspend fun getAccessToken(): String? =
        context.dataStore.data.first()[accessTokenKey]?.takeIf { it.isNotBlank() }

    suspend fun hasTraktToken(): Boolean = getAccessToken() != null

    /** Whether watched state can be synced with Trakt: the active profile is connected. */
    suspend fun isWatchedSyncAvailable(): Boolean = hasTraktToken()

    /** Whether the active profile has a Trakt token, as it changes. */
    fun getIsAuthenticated(): Flow<Boolean> =
        context.dataStore.data.map { !it[accessTokenKey].isNullOrBlank() }

    /** "Bearer <token>" for the Authorization header, or null when signed out of Trakt. */
    suspend fun authorizationHeader(): String? = getAccessToken()?.let { "Bearer $it" }

    /** Stores a token answer for the active profile; a blank refresh token removes the stored one. */
    suspend fun saveTraktTokens(token: TraktToken) {
        context.dataStore.edit { prefs ->
            prefs[accessTokenKey] = token.accessToken
            if (token.refreshToken.isBlank()) prefs.remove(refreshTokenKey) else prefs[refreshTokenKey] = token.refreshToken
        }
    }

    /** Adds a movie, or a whole show, to the Trakt watched history; false without a token or on failure. */
    suspend fun addToTraktHistory(tmdbId: Int, mediaType: MediaType): Boolean =
        sendHistory(historyRequest(tmdbId, mediaType), remove = false)

    /** Removes a movie, or a whole show, from the Trakt watched history; false without a token or on failure. */
    suspend fun removeFromTraktHistory(tmdbId: Int, mediaType: MediaType): Boolean =
        sendHistory(historyRequest(tmdbId, mediaType), remove = true)

    suspend fun markMovieWatched(tmdbId: Int): Boolean = addToTraktHistory(tmdbId, MediaType.MOVIE)

    suspend fun markMovieUnwatched(tmdbId: Int): Boolean = removeFromTraktHistory(tmdbId, MediaType.MOVIE)

    /** Adds one episode of a show (by its TMDB id) to the Trakt watched history. */
    suspend fun markEpisodeWatched(showTmdbId: Int, season: Int, episode: Int): Boolean =
        sendHistory(episodeRequest(showTmdbId, season, episode), remove = false)
            .also { if (it) watchedEpisodeKeys = watchedEpisodeKeys + episodeKey(showTmdbId, season, episode) }

    private fun historyRequest(tmdbId: Int, mediaType: MediaType): SyncRequest =
        if (mediaType == MediaType.MOVIE) SyncRequest(movies = listOf(TraktMovieId(TraktIds2(tmdb = tmdbId))))
        else SyncRequest(shows = listOf(ShowEntry(TraktIds2(tmdb = tmdbId))))

    private fun episodeRequest(showTmdbId: Int, season: Int, episode: Int): SyncRequest =
        SyncRequest(shows = listOf(ShowEntry(TraktIds2(tmdb = showTmdbId),
            listOf(TraktHistorySeason(season, listOf(TraktHistoryEpisodeNumber(episode)))))))

    private suspend fun sendHistory(request: SyncRequest, remove: Boolean): Boolean {
        val auth = authorizationHeader() ?: return false
        return try {
            if (remove) traktApi.removeFromHistory(auth, clientId, "2", request)
            else traktApi.addToHistory(auth, clientId, "2", request)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /** Whether the active profile is signed in to Trakt (TraktWatchlistToggle). */
    suspend fun isAuthenticated(): Boolean = hasTraktToken()

    /** Adds several episodes of one season (their numbers) to the Trakt watched history. */
    suspend fun markEpisodesWatched(showTmdbId: Int, season: Int, episodes: List<Int>): Boolean =
        sendHistory(SyncRequest(shows = listOf(ShowEntry(TraktIds2(tmdb = showTmdbId),
            listOf(TraktHistorySeason(season, episodes.map { TraktHistoryEpisodeNumber(it) }))))), remove = false)
            .also { if (it) watchedEpisodeKeys = watchedEpisodeKeys + episodes.map { e -> episodeKey(showTmdbId, season, e) } }

    /**
     * Removes one episode from the Trakt watched history. Guess: what [flag] changes is shown
     * nowhere (both callers pass true), so it is not used.
     */
    suspend fun markEpisodeUnwatched(showTmdbId: Int, season: Int, episode: Int, flag: Boolean): Boolean =
        sendHistory(episodeRequest(showTmdbId, season, episode), remove = true)
            .also { if (it) watchedEpisodeKeys = watchedEpisodeKeys - episodeKey(showTmdbId, season, episode) }

    /** Adds a movie or show to the Trakt watchlist; false without a token or on failure. */
    suspend fun addToWatchlist(tmdbId: Int, mediaType: MediaType): Boolean =
        sendWatchlist(watchlistBody(tmdbId, mediaType), remove = false)

    /** Removes a movie or show from the Trakt watchlist; false without a token or on failure. */
    suspend fun removeFromWatchlist(tmdbId: Int, mediaType: MediaType): Boolean =
        sendWatchlist(watchlistBody(tmdbId, mediaType), remove = true)

    private fun watchlistBody(tmdbId: Int, mediaType: MediaType): TraktWatchlistBody =
        if (mediaType == MediaType.MOVIE) TraktWatchlistBody(movies = listOf(TraktMovieId(TraktIds2(tmdb = tmdbId))))
        else TraktWatchlistBody(shows = listOf(TraktShowId(TraktIds2(tmdb = tmdbId))))

    private suspend fun sendWatchlist(body: TraktWatchlistBody, remove: Boolean): Boolean {
        val auth = authorizationHeader() ?: return false
        return try {
            if (remove) traktApi.removeFromWatchlist(auth, clientId, "2", body)
            else traktApi.addToWatchlist(auth, clientId, "2", body)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /** Whether the active profile is connected to Trakt, as it changes (ContinueWatchingLoader). */
    fun observeConnection(): Flow<Boolean> = getIsAuthenticated()

    /** Signs the active profile out of Trakt: its stored tokens are removed. */
    suspend fun clearSession() {
        context.dataStore.edit { prefs ->
            prefs.remove(accessTokenKey)
            prefs.remove(refreshTokenKey)
        }
    }

    /**
     * Runs [block], retrying up to [times] attempts in all; the wait starts at [initialDelayMs]
     * and doubles after each failure (guess: the growth factor is shown nowhere).
     */
    suspend fun <T> retryWithBackoff(times: Int, initialDelayMs: Long, block: suspend () -> T): T {
        var wait = initialDelayMs
        repeat(times - 1) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                delay(wait)
                wait *= 2
            }
        }
        return block()
    }

    /**
     * The active profile's watched episodes as "show_tmdb:<showTmdbId>:<season>:<episode>" keys
     * (the format ProgressSyncer's comment shows), as last loaded by [getWatchedEpisodes] and kept
     * up to date by [markEpisodeWatched] / [markEpisodesWatched] / [markEpisodeUnwatched].
     */
    @Volatile
    var watchedEpisodeKeys: Set<String> = emptySet()
        private set

    @Volatile
    private var watchedEpisodesLoaded = false

    /**
     * Drops the loaded watched set ([watchedEpisodeKeys]), so that [isEpisodeWatched] reads it from
     * Trakt again: WatchCounterCollector calls it when the active profile's watched movies or
     * episodes change elsewhere.
     */
    fun invalidateCache() {
        watchedEpisodeKeys = emptySet()
        watchedEpisodesLoaded = false
    }

    /**
     * Forgets what is loaded for a profile ([invalidateCache]), as the profile picker does after
     * deleting the active profile (HomeStateCollector passes null: whichever profile it was).
     */
    fun reset(profileId: String?) {
        invalidateCache()
    }

    private fun episodeKey(showTmdbId: Int, season: Int, episode: Int) = "show_tmdb:$showTmdbId:$season:$episode"

    /**
     * Marks one episode watched in the local watched set ([watchedEpisodeKeys]) only, with no call
     * to Trakt (details' SyncCoroutine runs it and turns a failure into a failed Result). Suspending,
     * as its continuation MarkEpisodeWatchedLocallyContinuation shows; that piece also shows three
     * suspension points whose local store is shown nowhere (guess: the in-memory set only).
     */
    suspend fun markEpisodeWatchedLocally(showTmdbId: Int, season: Int, episode: Int) {
        watchedEpisodeKeys = watchedEpisodeKeys + episodeKey(showTmdbId, season, episode)
    }

    /**
     * Every watched episode of the active profile, from Trakt's sync/watched/shows, as keys (see
     * [watchedEpisodeKeys], which it refreshes). Empty without a token. Pages are read until one
     * comes back short; page size 1000 is a guess (shown nowhere).
     */
    suspend fun getWatchedEpisodes(): Set<String> {
        val auth = authorizationHeader() ?: return emptySet()
        val keys = LinkedHashSet<String>()
        var page = 1
        while (true) {
            val shows = AuthRefresh(this, auth, page, WATCHED_PAGE_SIZE)
            for (show in shows) {
                val showId = show.show.ids.tmdb ?: continue
                show.seasons.orEmpty().forEach { season ->
                    season.episodes.forEach { keys.add(episodeKey(showId, season.number, it.number)) }
                }
            }
            if (shows.size < WATCHED_PAGE_SIZE) break
            page++
        }
        watchedEpisodeKeys = keys
        watchedEpisodesLoaded = true
        return keys
    }

    /** The watched-episode keys of one show (by its TMDB id), freshly read from Trakt. */
    suspend fun getWatchedEpisodesForShow(showTmdbId: Int): Set<String> {
        val prefix = "show_tmdb:$showTmdbId:"
        return getWatchedEpisodes().filterTo(LinkedHashSet()) { it.startsWith(prefix) }
    }

    /** Whether the loaded watched set ([watchedEpisodeKeys]) holds any episode of the show. */
    fun hasWatchedEpisodesForShow(showTmdbId: Int): Boolean {
        val prefix = "show_tmdb:$showTmdbId:"
        return watchedEpisodeKeys.any { it.startsWith(prefix) }
    }

    /** Whether one episode is watched; the watched set is read from Trakt once if not loaded yet. */
    suspend fun isEpisodeWatched(showTmdbId: Int, season: Int, episode: Int): Boolean {
        if (!watchedEpisodesLoaded) getWatchedEpisodes()
        return episodeKey(showTmdbId, season, episode) in watchedEpisodeKeys
    }

    /** Whether a movie (by its TMDB id) is in the active profile's Trakt watched movies (sync/watched/movies). */
    suspend fun isMovieWatched(tmdbId: Int): Boolean {
        val auth = authorizationHeader() ?: return false
        var page = 1
        while (true) {
            val movies = traktApi.getWatchedMovies(auth, clientId, "2", page, WATCHED_PAGE_SIZE)
            if (movies.any { it.movie.ids.tmdb == tmdbId }) return true
            if (movies.size < WATCHED_PAGE_SIZE) return false
            page++
        }
    }

    /**
     * Marks episodes 1..[lastEpisode] of one season watched on Trakt (EpisodeFetchCoroutine passes
     * the episode before the one started; 0 marks nothing). Guess: earlier seasons are not touched.
     */
    suspend fun markWatchedThrough(showTmdbId: Int, season: Int, lastEpisode: Int): Boolean =
        if (lastEpisode < 1) true else markEpisodesWatched(showTmdbId, season, (1..lastEpisode).toList())

    /**
     * Removes several episodes of one season from the Trakt watched history (its one caller,
     * MarkSeasonUnwatchedCoroutine, syncs a season marked unwatched; its error text says "como não
     * assistida no Trakt"). Guess: the name would also fit adding; only removal is shown.
     */
    suspend fun syncEpisodesToTrakt(showTmdbId: Int, season: Int, episodes: List<Int>): Boolean =
        sendHistory(SyncRequest(shows = listOf(ShowEntry(TraktIds2(tmdb = showTmdbId),
            listOf(TraktHistorySeason(season, episodes.map { TraktHistoryEpisodeNumber(it) }))))), remove = true)
            .also { if (it) watchedEpisodeKeys = watchedEpisodeKeys - episodes.map { e -> episodeKey(showTmdbId, season, e) }.toSet() }

    /**
     * Sets a title's watched state on Trakt (WatchHistoryRepository's one member, called by the
     * player with watched = progress >= 90): an episode when season and episode are given, else the
     * movie or whole show. Guess: a null media type (player not started) sends nothing.
     */
    suspend fun setWatchedState(mediaType: MediaType?, tmdbId: Int, season: Int?, episode: Int?, watched: Boolean): Boolean {
        if (mediaType == null) return false
        return if (mediaType != MediaType.MOVIE && season != null && episode != null) {
            if (watched) markEpisodeWatched(tmdbId, season, episode)
            else markEpisodeUnwatched(tmdbId, season, episode, true)
        } else {
            if (watched) addToTraktHistory(tmdbId, mediaType) else removeFromTraktHistory(tmdbId, mediaType)
        }
    }

    /**
     * Saves a title's playback position for continue watching (MarkWatchedAction queues a show's
     * next episode with it after an episode is marked: 3%, position 0, duration 1): the profile's
     * "progress" record through the user sync, as ContinueWatchingRepository.saveWatchProgress
     * uploads it ([progress] is a percent; the record keeps position and duration). Only a PrimeHub
     * account has a sync scope; otherwise nothing is saved. Guess: [imdbId] is kept nowhere (the
     * progress record has no field for it).
     */
    suspend fun saveWatchProgress(
        mediaType: MediaType,
        tmdbId: Int,
        title: String,
        posterUrl: String?,
        backdropUrl: String?,
        season: Int?,
        episode: Int?,
        episodeTitle: String?,
        progress: Int,
        positionMs: Long,
        durationMs: Long,
        imdbId: String = "",
    ): Boolean {
        val profileKey = profileManager.currentProfileId().ifBlank { "default" }
        return userSyncManager.uploadWatchProgress(
            mediaType, profileKey, tmdbId, season, episode, title, posterUrl, backdropUrl, episodeTitle,
            durationMs, positionMs, null, null, null, null, false
        )
    }

    /*
     * The Trakt sync (TraktSyncWorker): the full sync (FullSyncCoroutine.kt, [performFullSync])
     * reads the whole watched history, the incremental one (SyncContinuation2) only what changed
     * since the stored sync state. Both name the same members under two sets of names; each pair
     * below is one member.
     *
     * The synced watched state is the in-memory one this class keeps ([watchedEpisodeKeys],
     * [watchedMovieKeys]). The sync state (DetailsResponse, the record the app's backend keeps under
     * app/sync-state) is kept in the app DataStore per profile, key "profile_<id>_trakt_sync_state"
     * (guess: the backend read, app.sync3.SyncStateFetch, is not in the build).
     */

    /** True while a sync runs; a second sync started meanwhile fails at once. */
    val isSyncing = MutableStateFlow(false)

    val syncProgressFlow = MutableStateFlow(SyncProgress(SyncState.IDLE, ""))

    val progressFlow get() = syncProgressFlow

    val syncStateStore = SyncStateStore()

    val syncStateFlow get() = syncStateStore

    /** Reads and writes the stored last-activities JSON. */
    val codec: Gson get() = gson

    /** Turns the last-activities answer into the JSON stored with the sync state. */
    val responseFetcher = ActivitiesKeys(gson)

    class ActivitiesKeys(private val gson: Gson) {
        fun keyOf(value: Any?): String = gson.toJson(value)
    }

    /** The active profile's watched movies as "movie_tmdb:<tmdbId>" keys, as the last sync left them. */
    @Volatile
    var watchedMovieKeys: Set<String> = emptySet()
        private set

    /** When a sync last merged or stored watched state (ms), 0 before the first. */
    @Volatile
    var lastSyncedAtMs: Long = 0L
        private set

    /** The profile whose sync state is read and written: the active one. */
    val currentUserId: String? get() = profileManager.activeProfileId()

    /** [currentUserId], as the incremental sync calls it. */
    suspend fun authToken(): String? = currentUserId

    /**
     * The Trakt access token, or null when the active profile is signed out of Trakt. Guess: what
     * the argument selects is shown nowhere (both syncs pass null), so it is not used.
     */
    suspend fun ensureAccessToken(unused: Any?): String? = getAccessToken()

    suspend fun checkRemoteUpdates(unused: Any?): String? = ensureAccessToken(unused)

    /**
     * Runs one Trakt or sync-state call, retried up to 3 times with a wait from 1 s (guess: what
     * else the wrapper did is shown nowhere).
     */
    suspend fun <T> withTraktAuth(block: suspend () -> T): T = retryWithBackoff(3, 1_000L, block)

    suspend fun <T> fetchWatchlist(block: suspend () -> T): T = withTraktAuth(block)

    suspend fun <T> fetchRemoteShows(block: suspend () -> T): T = withTraktAuth(block)

    private suspend fun requireAuthorization(): String =
        authorizationHeader() ?: throw IllegalStateException("Sessão do Trakt não autenticada")

    /** Trakt's sync/last_activities. */
    suspend fun fetchLastActivities(): SyncRequest2 =
        traktApi.getLastActivities(requireAuthorization(), clientId, "2")

    private suspend fun <T> readPages(fetch: suspend (page: Int) -> List<T>): List<T> {
        val all = ArrayList<T>()
        var page = 1
        while (true) {
            val items = fetch(page)
            all.addAll(items)
            if (items.size < WATCHED_PAGE_SIZE) return all
            page++
        }
    }

    suspend fun fetchWatchedMovies(): List<TraktWatchedMovie> {
        val auth = requireAuthorization()
        return readPages { traktApi.getWatchedMovies(auth, clientId, "2", it, WATCHED_PAGE_SIZE) }
    }

    suspend fun fetchWatchedShows(): List<TraktWatchedShow> {
        val auth = requireAuthorization()
        return readPages { AuthRefresh(this, auth, it, WATCHED_PAGE_SIZE) }
    }

    /** Movie plays since [since] (ISO-8601; null reads the whole history). */
    suspend fun syncMovies(since: String?): List<TraktHistoryItem> {
        val auth = requireAuthorization()
        return readPages { traktApi.getMovieHistory(auth, clientId, "2", it, WATCHED_PAGE_SIZE, since) }
    }

    /** Episode plays since [since] (ISO-8601; null reads the whole history). */
    suspend fun syncEpisodes(since: String?): List<TraktHistoryItem> {
        val auth = requireAuthorization()
        return readPages { traktApi.getEpisodeHistory(auth, clientId, "2", it, WATCHED_PAGE_SIZE, since) }
    }

    /**
     * The account's paused movies and episodes (Trakt's sync/playback, every page; progress in
     * percent, paused_at ISO-8601), as the continue-watching loader reads them
     * (WatchSyncRepository.fetchTraktHistory).
     */
    suspend fun fetchPlaybackProgress(): List<com.zenvaria.tv.data.api.TraktPlaybackItem> {
        val auth = requireAuthorization()
        return readPages { traktApi.getPlaybackProgress(auth, clientId, "2", null, it, WATCHED_PAGE_SIZE) }
    }

    /**
     * The account's paused titles as continue-watching entries (SeasonWatchedToggle reads them to
     * drop the episodes of a season marked watched): Trakt's sync/playback ([fetchPlaybackProgress]),
     * each with its playback id, whether it is a movie, and the show's TMDB id, season and episode.
     * Null without a Trakt sign-in.
     */
    suspend fun fetchContinueWatching(): List<TraktContinueEntry>? {
        authorizationHeader() ?: return null
        return fetchPlaybackProgress().map { item ->
            TraktContinueEntry(item.id, item.type == "movie" || item.episode == null,
                item.show?.ids?.tmdb ?: item.movie?.ids?.tmdb, item.episode?.season, item.episode?.number)
        }
    }

    /**
     * The shows the account hid from its progress on Trakt (`users/hidden/progress_watched`, type
     * show, every page) with the given Authorization header, as HiddenShowsLoader asks for them.
     */
    suspend fun fetchHiddenProgressShows(auth: String): List<com.zenvaria.tv.data.api.TraktHiddenItem> =
        readPages { traktApi.getHiddenProgress(auth, clientId, "2", "show", WATCHED_PAGE_SIZE, it) }

    /**
     * TMDB ids of the shows hidden from progress on Trakt ([HiddenShowsLoader]; none when that
     * fails), which the home's continue-watching row leaves out.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchHiddenShowIds(): Set<Int> =
        kotlinx.coroutines.coroutineScope(HiddenShowsLoader(this, arrayOfNulls(1), null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<*>?)
            .orEmpty().mapNotNull { (it as? com.zenvaria.tv.data.api.TraktHiddenItem)?.show?.ids?.tmdb }.toSet()

    /**
     * A show's watched progress on Trakt (`shows/{id}/progress/watched` by its Trakt id, specials
     * counted with [includeSpecials]), as ShowProgressSyncJob asks for it.
     */
    suspend fun getShowProgressForTraktId(traktId: Int, includeSpecials: Boolean): com.zenvaria.tv.data.api.TraktShowWatchedProgress =
        TraktSeasonsCoroutine(this, traktId, includeSpecials)(requireAuthorization())

    /**
     * The next-up episodes of the account's watched shows (`sync/watched/shows`, then each show's
     * progress through [syncShowProgress], five shows at a time as TraktFetchAllCoroutine's fetch,
     * one Authorization header shared), leaving out the shows and episodes of [processedKeys]
     * ("TV:<tmdb>", "TV:<tmdb>:<season>:<number>"); the newest watched first. None when the watched
     * shows cannot be read.
     */
    suspend fun fetchNextUpCandidates(includeSpecials: Boolean, processedKeys: Set<String>): List<ContinueWatchingCandidate> {
        val shows = try {
            fetchWatchedShows()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            app.core.AppLogger.warn("Trakt", "cw_watched_shows_failed", e)
            return emptyList()
        }
        val semaphore = kotlinx.coroutines.sync.Semaphore(5)
        val authHolder = arrayOfNulls<String>(1)
        return kotlinx.coroutines.coroutineScope {
            shows.map { show ->
                async { syncShowProgress(show, includeSpecials, semaphore, processedKeys, this@TraktRepository, authHolder) }
            }.awaitAll()
        }.filterNotNull().sortedByDescending { it.lastActivityAt }
    }

    /** Removes one paused entry (its playback id) from the account's playback (`DELETE sync/playback/{id}`). */
    suspend fun removeFromLocalPlayback(playbackId: Long) {
        traktApi.removePlayback(requireAuthorization(), clientId, "2", playbackId)
    }

    /**
     * Takes a title off the account's continue watching: its paused entries on Trakt (the show's
     * TMDB id; a season and episode narrow it to that episode, null: all of it) are removed.
     * Nothing without a Trakt sign-in.
     */
    suspend fun removeContinueWatching(tmdbId: Int, season: Int?, episode: Int?) {
        val entries = fetchContinueWatching() ?: return
        entries.filter { it.showId == tmdbId && (season == null || it.season == season) && (episode == null || it.episode == episode) }
            .forEach { removeFromLocalPlayback(it.id) }
    }

    private fun movieKey(tmdbId: Int) = "movie_tmdb:$tmdbId"

    /*
     * The map and merge members return the keys of [userId]'s watched state and how many items
     * were skipped (no TMDB id). The keys are those of the active profile's sets.
     */

    fun mapWatchedMovies(userId: String, movies: List<TraktWatchedMovie>): Pair<List<String>, Int> {
        val keys = movies.mapNotNull { it.movie.ids.tmdb?.let(::movieKey) }
        return Pair(keys, movies.size - keys.size)
    }

    fun mapWatchedShows(userId: String, shows: List<TraktWatchedShow>): Pair<List<String>, Int> {
        val keys = ArrayList<String>()
        var skipped = 0
        for (show in shows) {
            val showId = show.show.ids.tmdb
            if (showId == null) {
                skipped++
                continue
            }
            show.seasons.orEmpty().forEach { season ->
                season.episodes.forEach { keys.add(episodeKey(showId, season.number, it.number)) }
            }
        }
        return Pair(keys, skipped)
    }

    /**
     * The watched episodes of [shows] read from the episode history, for shows whose flat
     * watched list is incomplete.
     */
    suspend fun hydrateWatchedShows(shows: List<TraktWatchedShow>, userId: String): Pair<List<String>, Int> {
        val showIds = shows.mapNotNull { it.show.ids.tmdb }.toSet()
        val keys = LinkedHashSet<String>()
        for (item in syncEpisodes(null)) {
            val showId = item.show?.ids?.tmdb ?: continue
            val episode = item.episode ?: continue
            if (showId in showIds) keys.add(episodeKey(showId, episode.season, episode.number))
        }
        return Pair(keys.toList(), shows.size - showIds.size)
    }

    /** Adds the movies of [items] to [watchedMovieKeys]. */
    fun mergeMovies(userId: String, items: List<TraktHistoryItem>): Pair<List<String>, Int> {
        val keys = items.mapNotNull { item -> item.movie?.ids?.tmdb?.let(::movieKey) }.distinct()
        watchedMovieKeys = watchedMovieKeys + keys
        return Pair(keys, items.size - items.count { it.movie?.ids?.tmdb != null })
    }

    /** Adds the episodes of [items] to [watchedEpisodeKeys]. */
    fun mergeEpisodes(userId: String, items: List<TraktHistoryItem>): Pair<List<String>, Int> {
        val keys = items.mapNotNull { item ->
            val showId = item.show?.ids?.tmdb
            val episode = item.episode
            if (showId == null || episode == null) null else episodeKey(showId, episode.season, episode.number)
        }.distinct()
        watchedEpisodeKeys = watchedEpisodeKeys + keys
        return Pair(keys, items.size - items.count { it.show?.ids?.tmdb != null && it.episode != null })
    }

    fun storeMovies(keys: List<String>) {
        watchedMovieKeys = keys.toSet()
    }

    fun storeEpisodes(keys: List<String>) {
        watchedEpisodeKeys = keys.toSet()
        watchedEpisodesLoaded = true
    }

    /** Tells the watched-state observers (WatchCounterCollector) that the watched state changed. */
    fun refreshWatchedState() {
        watchedGenerationMutable.value = watchedGenerationMutable.value + 1
    }

    /** Marks the merge done: the time is kept and the watched-state observers are told. */
    fun recordSyncedAt() {
        lastSyncedAtMs = System.currentTimeMillis()
        refreshWatchedState()
    }

    private fun syncStateKey(userId: String) = stringPreferencesKey("profile_${userId}_trakt_sync_state")

    /** [userId]'s stored sync state: one record, or none before the first sync. */
    suspend fun fetchSyncRecords(userId: String): List<DetailsResponse> {
        val json = context.dataStore.data.first()[syncStateKey(userId)] ?: return emptyList()
        return listOfNotNull(gson.fromJson(json, DetailsResponse::class.java))
    }

    /**
     * Writes [userId]'s sync state: a null time or last-activities value keeps the stored one,
     * [error] is always written (null clears it).
     */
    suspend fun saveSyncMetadata(
        userId: String,
        lastMovieSync: String? = null,
        lastShowSync: String? = null,
        watchedHash: String? = null,
        movieCount: Int? = null,
        episodeCount: Int? = null,
        inProgress: Boolean,
        error: String? = null,
    ) {
        val stored = fetchSyncRecords(userId).firstOrNull() ?: DetailsResponse(profileId = userId)
        val record = stored.copy(
            lastSyncAt = lastMovieSync ?: stored.lastSyncAt,
            lastFullSyncAt = lastShowSync ?: stored.lastFullSyncAt,
            lastTraktActivitiesJson = watchedHash ?: stored.lastTraktActivitiesJson,
            moviesSynced = movieCount ?: stored.moviesSynced,
            episodesSynced = episodeCount ?: stored.episodesSynced,
            syncInProgress = inProgress,
            lastError = error,
            updatedAt = java.time.Instant.now().toString(),
        )
        context.dataStore.edit { it[syncStateKey(userId)] = gson.toJson(record) }
    }

    /** [saveSyncMetadata] with its values in order, as the incremental sync passes them. */
    suspend fun persistSyncResult(
        userId: String,
        lastSyncAt: String?,
        lastFullSyncAt: String?,
        activitiesJson: String?,
        movieCount: Int,
        episodeCount: Int,
        inProgress: Boolean,
        error: String?,
    ) = saveSyncMetadata(userId, lastSyncAt, lastFullSyncAt, activitiesJson, movieCount, episodeCount, inProgress, error)

    /** The full sync (FullSyncCoroutine.kt). */
    suspend fun performFullSync(): SyncResult = fullSync()

    companion object {
        private const val WATCHED_PAGE_SIZE = 1000

        /** Java callers (SnapshotContinuation) reach [authorizationHeader] as a static. */
        @JvmStatic
        suspend fun getAuthorizationHeader(repository: TraktRepository): String? = repository.authorizationHeader()
    }

    /**
     * The active profile's last sync time as stored (an ISO instant), null before the first sync;
     * HistoryCContinuation's frame and the settings' last-sync line (SyncTimeLoader) call it.
     */
    suspend fun getLastSyncTime(): String? =
        currentUserId?.let { fetchSyncRecords(it).firstOrNull()?.lastSyncAt }

    /**
     * Loads [profileId]'s Trakt watched set ahead of its screens, when the profile picker selects
     * it (app/profile RefreshProfileAction, PinSaveCoroutine): what was loaded is forgotten
     * ([reset]) and read from Trakt again ([getWatchedEpisodes]); without a token nothing is read.
     */
    suspend fun preloadProfile(profileId: String) {
        reset(profileId)
        getWatchedEpisodes()
    }

    /**
     * The profile switch's sweep (app/profile RefreshSuspend, the sibling of HomeStateCollector's
     * reset sweep) calls this as it makes [profileId] the active profile: what was loaded for the
     * previous one is forgotten ([reset]), so the next read is the new profile's.
     */
    fun setActiveProfile(profileId: String) = reset(profileId)

    /** SaveAuthTokensContinuation's name for [saveTraktTokens] (the Trakt auth tokens this repository keeps). */
    suspend fun saveAuthTokens(token: TraktToken) = saveTraktTokens(token)
}
