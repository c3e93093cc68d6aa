/*
 * Passes the token unchanged to primeHubApi.bootstrap and returns its result.
 */
package com.zenvaria.tv.data.repository

internal suspend fun AuthRepository.tokenLookupContinuation(
    token: String
) = primeHubApi.bootstrap(token)
