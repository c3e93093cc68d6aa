/*
 * Fetches for one token through the session repository with a 3000 timeout.
 */
package com.zenvaria.tv.data.repository

class TimedTokenFetch(private val repository: SessionRepository, private val token: String) {
    suspend fun invoke(): Any? = repository.fetchWithTimeout(token, 3000L)
}
