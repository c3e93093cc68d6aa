/*
 * Runs one item's lookup under a time limit and returns the item id paired with its result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.withTimeoutOrNull

internal class DelayedIdCoroutine(private val itemId: Int, private val creds: XtreamCredentials, private val repository: IptvRepository) {
    suspend operator fun invoke(): Pair<Int, Any?> {
        // After 1500 ms the lookup is cancelled and null is paired with the id instead.
        val result = withTimeoutOrNull(1500L, FetchCredentialsOrNull(itemId, creds, repository))
        return Pair(itemId, result)
    }
}
