package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The release calendar's data source: the watchlist titles' episode and movie release dates for a
 * month (TMDB), marked with what the profile has watched (the user sync snapshots). The calendar
 * screen's view model (app.calendar.CalendarViewModel) and the month loaders of this package
 * (MonthCalendarLoader, FetchSeasonEpisodes, fetchReleaseDates) read it.
 *
 * Constructor as SwitchingProvider id 50 builds it, minus the parameters whose classes are not in
 * the build yet (WatchSyncRepository, KidsContentRepository, the SessionRepository provider).
 * Only the members that callers read and whose source is certain are written: the TMDB API
 * ([tmdbApi]), the title details repository ([mediaRepository]) and the user sync manager
 * ([userSyncRepository]). The rest (disk, getFreshShow, getFreshMovie, loadCachedMovie,
 * buildEpisodeReleases, getLibraryMovies/Shows, activeProfileId, isTraktAuthenticated,
 * hasValidTraktAuth, loadMonth, buildBearerHeader, runRateLimited, fetchShow) read the missing
 * parameters or are coroutine bodies lost from the tree; they are left for when those come in.
 */
@Singleton
class CalendarRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val userSyncRepository: UserSyncManager,
    val mediaRepository: MediaDetailsRepository,
    val tmdbApi: TmdbService,
    val primeHubApi: PrimeHubApi,
)
