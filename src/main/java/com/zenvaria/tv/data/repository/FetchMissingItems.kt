/*
 * Resolves each missing index in its own concurrent call and returns the results in input order;
 * one failure cancels the rest.
 */
package com.zenvaria.tv.data.repository

import java.util.ArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun IptvRepository.fetchMissingItems(
    missing: ArrayList<Int>,
    creds: ProviderCredentials
): List<Any?> = coroutineScope {
    missing.map { async { fetchMissingItem(it, creds) } }.awaitAll()
}
