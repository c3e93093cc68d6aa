package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubApi
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The account's profiles as the PrimeHub backend keeps them. Constructor as SwitchingProvider id
 * 24 builds it: the session and the profile store as Providers (resolved late), PrimeHubApi at
 * once. No file of the tree calls a member of it (MediaDetailsRepository only holds it), so it has
 * none yet.
 */
@Singleton
class CloudProfileRepository @Inject constructor(
    val authRepositoryProvider: Provider<AuthRepository>,
    val primeHubApi: PrimeHubApi,
    val profileRepositoryProvider: Provider<ProfileRepository2>,
)
