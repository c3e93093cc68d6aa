/*
 * Starts the account-info and subscription requests for one token at the same time, then waits for
 * both and returns them as a pair.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun SessionRepository.fetchWithToken(token: String): Pair<Any?, Any?> = coroutineScope {
    val first = async { fetchAccountInfo(token) }
    val second = async { fetchSubscription(token) }
    Pair(first.await(), second.await())
}
