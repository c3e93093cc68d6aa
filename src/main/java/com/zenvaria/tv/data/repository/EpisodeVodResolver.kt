/*
 * Forwards each item of the repository's progressive series VOD stream to the collector, using a
 * clamped timeout. A failure is recorded and ends the stream without being rethrown, except
 * cancellation, which propagates.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector
import app.core.AppLogger
import app.core.Redactor
import java.util.concurrent.CancellationException

/**
 * Progressive episode VOD resolution; results are forwarded to the collector.
 */
internal class EpisodeVodResolver(
    private val repository: StreamRepository,
    private val identity: PlaybackMediaIdentity,
    private val timeoutMs: Long,
    private val reuseRecent: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val r = repository.iptvRepository
            // For example, 100 becomes 500 and 120000 becomes 90000.
            val effectiveTimeout = timeoutMs.coerceIn(500L, 90_000L)
            r.streamSeriesStreamVodEngineSeedIterator(
                identity,
                true,
                reuseRecent,
                effectiveTimeout
            ).collect { collector.emit(it) }
        } catch (error: Exception) {
            // Rethrowing keeps coroutine cancellation working; swallowing it would hide from the
            // caller's scope that it was cancelled.
            if (error is CancellationException) throw error
            Redactor.redact(error.message)
            AppLogger.recordError(error, mapOf("error_area" to "StreamRepository", "source_phase" to "episode_vod_progressive_resolution"))
        }
    }
}
