/*
 * Resolves one stream for playback. It returns a cached result for the current provider generation
 * when one exists, and otherwise runs the resolve under a timeout. Timeouts and ordinary
 * exceptions are logged and turned into null, while other cancellations propagate.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import app.core.AppLogger
import kotlin.coroutines.coroutineContext

class StreamResolveTimeoutCoroutine(
    private val streamRepository: StreamRepository,
    private val stream: Stream2
) : suspend (CoroutineScope) -> Stream2? {

    override suspend fun invoke(scope: CoroutineScope): Stream2? {
        // The generation is read once and used for both the cache read and the resolve, so both
        // refer to the same generation even if it changes meanwhile.
        val providerGeneration = StreamRepository.getProviderGeneration(streamRepository).get()
        val cachedStream = StreamRepository.getCachedResolvedStream(streamRepository, stream, providerGeneration)

        if (cachedStream != null) {
            return cachedStream
        }
        return try {
            withTimeout(
                StreamRepository.getResolveTimeoutMs(streamRepository),
                CachedStreamContinuation(streamRepository, stream, providerGeneration)
            )
        } catch (e: TimeoutCancellationException) {
            // Rethrow if the calling coroutine itself was cancelled.
            coroutineContext.ensureActive()
            val kind = StreamRepository.getStreamKind(streamRepository, stream)
            // Blank addon names and qualities are logged as "unknown", so the log fields are never
            // empty.
            val addon = stream.addonName.ifBlank { "unknown" }
            val quality = stream.quality.ifBlank { "unknown" }
            AppLogger.log(
                "Sources",
                "playback_resolve_timeout kind=$kind addon=$addon quality=$quality",
                "warning"
            )
            null
        } catch (e: CancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so the timeout
            // catch has to come first; other cancellations are rethrown to keep structured
            // cancellation working.
            throw e
        } catch (e: Exception) {
            val kind = StreamRepository.getStreamKind(streamRepository, stream)
            val addon = stream.addonName.ifBlank { "unknown" }
            AppLogger.log(
                "Sources",
                "playback_resolve_exception kind=$kind addon=$addon error=${e.javaClass.simpleName}",
                "warning"
            )
            null
        }
    }
}
