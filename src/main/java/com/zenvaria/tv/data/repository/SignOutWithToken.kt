/*
 * Calls repository.primeHubApi.fetchAccount with the stored access token on the IO dispatcher and
 * returns whatever it produces, typed as Any?.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.PrimeHubAccountApi

internal class SignOutWithToken(
    private val repository: SessionRepository,
    private val accessToken: String,
) {
    suspend operator fun invoke(): Any? = withContext(Dispatchers.IO) {
        val api: PrimeHubAccountApi = repository.primeHubApi
        val token: String = accessToken
        api.fetchAccount(token)
    }
}
