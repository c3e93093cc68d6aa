/*
 * Keeps a per-addon deadline: startBackoff stores now plus a clamped delay, and isBackedOff is
 * true until that deadline passes, dropping stale entries.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentHashMap

internal class AddonBackoffTracker(
    private val nowMs: () -> Long = System::currentTimeMillis,
) {
    private val untilMs = ConcurrentHashMap<String, Long>()

    fun isBackedOff(addonId: String): Boolean {
        val until = untilMs[addonId] ?: return false
        val remaining = until - nowMs()
        // A remaining time above the cap also counts as over. remove(key, value) keeps any
        // deadline another thread set in the meantime.
        if (remaining <= 0L || remaining > MAX_BACKOFF_MS) {
            untilMs.remove(addonId, until)
            return false
        }
        return true
    }

    fun startBackoff(retryAfterMs: Long, addonId: String) {
        // E.g. 5_000 becomes 30_000, and 900_000 becomes 600_000.
        val backoff = retryAfterMs.coerceIn(MIN_BACKOFF_MS, MAX_BACKOFF_MS)
        untilMs[addonId] = nowMs() + backoff
    }

    private companion object {
        const val MIN_BACKOFF_MS = 30_000L
        const val MAX_BACKOFF_MS = 10 * 60_000L
    }
}
