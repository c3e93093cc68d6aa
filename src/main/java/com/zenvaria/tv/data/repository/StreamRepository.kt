package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.YouTubePageApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Playback sources (addon streams, IPTV matches, trailers) for a title. Constructor as
 * SwitchingProvider id 18 builds it (the parameters whose classes are in the build); its members
 * are written from their callers and in-tree pieces.
 */
@Singleton
class StreamRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val youTubePageApi: YouTubePageApi,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val iptvRepository: IptvRepository,
    val eventStream: GuardedEventStream,
    val primeHubApi: PrimeHubApi,
)
