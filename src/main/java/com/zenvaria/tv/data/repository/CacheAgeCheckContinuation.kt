/*
 * Takes the API from the repository and the token from the pending SyncToken, then runs
 * LogoutResultCoroutine with the stored age on the context wg.k0.b and returns whatever it
 * produces.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.sync3.LogoutResultCoroutine
import app.sync3.SyncToken

class CacheAgeCheckContinuation(
    internal val repository: AuthRepository,
    private val pending: SyncToken,
    internal val ageSeconds: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val api = repository.primeHubApi
        val token = pending.token
        val ageSeconds = this.ageSeconds
        return withContext(wg.k0.b, LogoutResultCoroutine(ageSeconds, api, token, null))
    }
}
