/*
 * Fetches category names for one provider within a 20-second limit, drops blank keys and stores a
 * non-empty result under the given key; a timeout yields null, which becomes an empty map and
 * caches nothing.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

class FetchCacheCoroutine(
    private val repository: IptvRepository,
    private val key: String,
    private val series: Boolean,
    private val credentials: ProviderCredentials
) {
    suspend operator fun invoke() {
        try {
            val merged = withTimeoutOrNull(20_000L) { FetchCategories(credentials, repository, series).invoke() }
                ?.filterKeys { it.isNotBlank() }
                .orEmpty()
            if (merged.isNotEmpty()) {
                // Cache the non-empty result together with the time it was fetched.
                repository.cacheMap[key] = VodCategoryNames(System.currentTimeMillis(), merged)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; any other exception is ignored and
            // leaves the cache unchanged.
            throw e
        } catch (e: Exception) {
        } finally {
            // Runs on success, timeout, failure and cancellation alike, so the key never stays
            // marked in flight.
            repository.inFlight.remove(key)
        }
    }
}
