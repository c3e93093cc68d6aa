package com.zenvaria.tv.data.repository

import android.content.Context
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * A title's details (TMDB metadata, seasons, episodes, credits) and what the account knows of it.
 * Constructor as SwitchingProvider id 17 builds it (the parameters whose classes are in the
 * build); its members are written from their callers and in-tree pieces.
 */
@Singleton
class MediaDetailsRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val tmdbService: TmdbService,
    val traktRepository: TraktRepository,
    val traktApi: TraktApi,
    val httpClient: OkHttpClient,
    val streamRepository: StreamRepository,
    val profileManager: ProfileManager,
    val cloudProfileRepository: CloudProfileRepository,
)
