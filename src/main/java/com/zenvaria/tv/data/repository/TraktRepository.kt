package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.sync2.UserSyncManager
import com.google.gson.Gson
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
            val shows = traktApi.getWatchedShows(auth, clientId, "2", page, WATCHED_PAGE_SIZE)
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

    companion object {
        private const val WATCHED_PAGE_SIZE = 1000

        /** Java callers (SnapshotContinuation) reach [authorizationHeader] as a static. */
        @JvmStatic
        suspend fun getAuthorizationHeader(repository: TraktRepository): String? = repository.authorizationHeader()
    }
}
