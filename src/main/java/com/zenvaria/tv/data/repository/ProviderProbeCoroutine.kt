/*
 * Probes every resolver candidate concurrently, one async task each, then waits for all and
 * flattens their lists in candidate order.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun probeProviders(
    probeList: List<ResolverCandidate>,
    cache: StreamCatalogCache,
    providerKey: String,
    creds: XtreamCredentials,
    allowNetwork: Boolean,
    season: Int,
    episode: Int,
    tmdbLayout: Map<Int, Int>,
): List<ResolveResult> = coroutineScope {
    // If any task fails, the scope cancels the rest and rethrows, so no partial list is returned.
    probeList.map { candidate ->
        async(
            block = StreamCandidateContinuation(cache, providerKey, creds, candidate, allowNetwork, season, episode, tmdbLayout),
        )
    }.awaitAll().flatten()
}
