/*
 * Sends the login result's access token to repository.primeHubApi.updateWatchProgressEpisode on
 * the IO dispatcher, suspending until the call returns and discarding its result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync3.PrimeHubLoginResult

internal class SignInWithLogin(
    private val repository: SessionRepository,
    private val login: PrimeHubLoginResult,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            repository.primeHubApi.updateWatchProgressEpisode(
                accessToken = login.accessToken,
            )
        }
    }
}
