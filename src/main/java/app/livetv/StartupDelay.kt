package app.livetv

import kotlinx.coroutines.awaitCancellation

class StartupDelay(private val enabled: Boolean) {
    /**
     * When enabled, this never returns normally and ends only by cancellation.
     */
    suspend operator fun invoke() {
        if (!enabled) return
        UrlPatterns.DEFAULT_VALUE
        CatchupCache()
        // Suspends until the surrounding scope is cancelled.
        awaitCancellation()
    }
}
