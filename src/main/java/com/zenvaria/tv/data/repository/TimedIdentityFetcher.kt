/*
 * Streams identity-source results to a collector under a bounded timeout. A producer emits into a
 * channelFlow, and each value passes through IdentitySourceCollector before it reaches the caller.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate

class TimedIdentityFetcher(
    private val streamRepository: StreamRepository,
    private val identity: PlaybackMediaIdentity,
    private val timeoutMs: Long,
    private val reuseRecent: Boolean,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        val iptv = streamRepository.iptvRepository
        // The timeout is clamped, so 100 becomes 500 and 120000 becomes 90000.
        val boundedTimeoutMs = timeoutMs.coerceIn(500L, 90000L)
        // Only the latest result is kept when the collector falls behind.
        channelFlow<Any?> {
            // The third argument is always true, and the producer runs inside the channelFlow's
            // scope.
            IdentitySourceProducer(identity, iptv, true, reuseRecent, boundedTimeoutMs).run(this)
        }.conflate()
            .collect(IdentitySourceCollector(FlowCollector { collector.emit(it) }, iptv))
    }
}
