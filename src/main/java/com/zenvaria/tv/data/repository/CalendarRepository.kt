package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.SystemClock
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * The release calendar's data source: the watchlist titles' episode and movie release dates for a
 * month (TMDB), marked with what the profile has watched (the user sync snapshots). The calendar
 * screen's view model (app.calendar.CalendarViewModel) and the month loaders of this package
 * (MonthCalendarLoader, FetchSeasonEpisodes, fetchReleaseDates) read it.
 *
 * Constructor as SwitchingProvider id 50 builds it, minus the parameters whose classes are not in
 * the build yet (WatchSyncRepository, KidsContentRepository); its session provider is the
 * AuthRepository provider.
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
) {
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
        const val TMDB_PARALLELISM = 3
        const val TMDB_REQUEST_GAP_MS = 250L
    }
}
