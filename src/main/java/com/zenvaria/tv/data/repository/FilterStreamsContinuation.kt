/*
 * Warms up streams in parallel and returns one result per stream, in input order.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

internal suspend fun StreamRepository.filterStreams(
    streams: List<Stream>,
    limit: Int,
    allowNetworkWarmup: Boolean
): List<Stream> = supervisorScope {
    streams.asSequence()
        .filter { !it.url.isNullOrBlank() }
        .filter { isWarmupCandidate(it) }
        .take(limit.coerceAtLeast(0))
        .map { stream ->
            async {
                warmUpStream(stream, allowNetworkWarmup)
            }
        }
        .toList()
        .awaitAll()
}
