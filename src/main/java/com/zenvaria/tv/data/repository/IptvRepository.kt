package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync3.PrimeHubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * IPTV playlists, their channels, guide (EPG) and VOD entries. Constructor as SwitchingProvider
 * id 21 builds it; its members are written from their callers and in-tree pieces.
 */
@Singleton
class IptvRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val eventStream: GuardedEventStream,
    val primeHubApi: PrimeHubApi,
)
