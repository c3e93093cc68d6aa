package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException

private suspend fun IptvRepository.probeEligibleSources(
    eligible: List<Triple<SourceDescriptor, Int, String>>,
    profile: String
) {
    for ((source, baseEpoch, reason) in eligible) {
    // Probing stops as soon as the active profile changes.
    if (profile != profileManager.activeProfileId()) return
        val limiter = probeRateLimiter
        // Sliding window: drop timestamps older than the window, stop once the quota is used up.
        synchronized(limiter) {
            val now = limiter.clock()
            while (limiter.timestamps.isNotEmpty() && now - limiter.timestamps.first() >= limiter.windowMs) {
                limiter.timestamps.removeFirst()
            }
            // Reaching the quota ends the whole run, so the remaining sources are skipped too.
            if (limiter.timestamps.size >= limiter.maxRequests) return
            limiter.timestamps.addLast(now)
        }
        try {
            val sourceRevision = source.descriptorRevision.orEmpty()
            val result = sourceClient().liveRoute(baseEpoch, source.id, reason, sourceRevision, false)
            // A cache hit with no background refresh gives one slot back to the limiter.
            if (result.cacheHit && !result.refreshingInBackground) probeRateLimiter.removeOldest()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failing source does not stop probing of the remaining ones.
        }
    }
}
