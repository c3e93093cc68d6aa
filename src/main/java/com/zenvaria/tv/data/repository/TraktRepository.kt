package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync2.UserSyncManager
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
 * are written from their callers and in-tree pieces.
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
)
