/*
 * Warms up a stream on the IO dispatcher inside runSafely, which produces the returned Result.
 * Xtream streams go to warmupXtreamStream, and all other streams go to warmupUrl with their proxy
 * headers. Any non-empty buffer hints are stored in StreamWarmupCache under the stream's stable
 * key.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StreamRepository.warmupStream(stream: Stream, allowNetworkWarmup: Boolean): Result<Unit> = runSafely {
        withContext(Dispatchers.IO) {
            val result = if (stream.isXtreamStream()) {
                warmupXtreamStream(stream, allowNetworkWarmup)
            } else {
                // A non-Xtream stream without a URL throws here before any warmup is attempted.
                val url = stream.url ?: throw IllegalArgumentException("Stream URL is missing")
                warmupUrl(
                    url = url,
                    headers = stream.behaviorHints?.proxyHeaders,
                    allowNetworkWarmup = allowNetworkWarmup,
                )
            }
            // Empty hints are not stored, so any earlier cache entry for this key stays in place.
            if (result.bufferHints.isNotEmpty()) {
                StreamWarmupCache.put(stream.stableKey(), result.bufferHints)
            }
        }
    }
