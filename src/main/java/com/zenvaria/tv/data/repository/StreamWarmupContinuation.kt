package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

/**
 * Warm up a stream before playback.
 *
 * Returns null when the stream does not qualify; otherwise the warmup runs inside a
 * shared in-flight warmup slot.
 */
suspend fun StreamRepository.warmupStream(stream: Stream2, allowNetworkWarmup: Boolean): Boolean? {
    // Null means no warmup was attempted, which is distinct from a false result.
    if (!canWarmup(stream)) return null
    return StreamWarmupLimiter.inFlightWarmupSlots.runWithSlot {
        warmupStreamResolved(stream, allowNetworkWarmup)
    }
}
