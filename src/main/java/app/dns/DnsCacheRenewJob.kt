/*
 * Suspends for the capped delay, then updates HiddenChannelRules under its lock; any error during
 * that update is ignored.
 */
package app.dns

import kotlinx.coroutines.delay

class DnsCacheRenewJob(val baseDelayMs: Long) {
    suspend fun run() {
        // Espera baseDelayMs + 1 s, limitado a 6 h (21_600_000 ms).
        val l = baseDelayMs + 1000L
        val l1 = if (l > 21_600_000L) 21_600_000L else l
        // Example: baseDelayMs 500 waits 1,500 ms.
        delay(l1)
        try {
            synchronized(HiddenChannelRules.lock) {
                // Remove do estado as regras expiradas e avisa a mudança.
                HiddenChannelRules.state = HiddenChannelRules.pruneExpired(HiddenChannelRules.state)
                HiddenChannelRules.notifyChanges()
            }
        } catch (_: Throwable) {
        }
    }
}
