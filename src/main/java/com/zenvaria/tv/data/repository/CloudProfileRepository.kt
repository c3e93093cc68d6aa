package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubApi
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The account's profiles as the PrimeHub backend keeps them. Constructor as SwitchingProvider id
 * 24 builds it (the parameters whose classes are in the build); its members are written from
 * their callers and in-tree pieces.
 */
@Singleton
class CloudProfileRepository @Inject constructor(
    val authRepositoryProvider: Provider<AuthRepository>,
    val primeHubApi: PrimeHubApi,
)
