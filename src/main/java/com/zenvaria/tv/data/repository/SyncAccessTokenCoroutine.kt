/*
 * Builds an auth session from an access token by fetching legacy account sync data, getting a
 * signature for the same token, and handing both to the session repository.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncAccessTokenCoroutine(
    private val repository: SessionRepository,
    private val accessToken: String,
) : suspend (CoroutineScope) -> AuthSessionResult? {

    override suspend fun invoke(scope: CoroutineScope): AuthSessionResult? {
        val api = repository.primeHubApi
        // Only this fetch is moved to Dispatchers.IO; the sign call runs in the caller's context.
        val response = withContext(Dispatchers.IO) {
            api.primeLegacyAccountSyncFetch(
                accept = "application/json",
                bearer = accessToken,
            )
        }
        val key = repository.primeHubApi.primeLegacyAccountSyncSign(accessToken)
        return repository.fetchSessionForCredentials(response, key)
    }
}
