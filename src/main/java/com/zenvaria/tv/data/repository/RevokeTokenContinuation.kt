/*
 * Revokes one token through the auth repository's API as a suspend call, switching to the IO
 * dispatcher.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RevokeTokenContinuation(
    private val authRepository: AuthRepository,
    private val token: String,
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        authRepository.primeHubApi.revokeToken(token)
    }
}
