/*
 * Waits 60 s on low-end devices or 8 min otherwise, then warms catalog caches unless
 * authRepository reports them warm already; failures are logged, but cancellation propagates.
 */
package app.home

import app.core.AppLogger
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

suspend fun cacheWarmer(cache: HomeViewModel2) {

    delay(if (cache.isLowEndDevice) 60_000L else 480_000L)

    try {
        if (cache.authRepository.isCatalogWarm()) return
        cache.catalogRepository2.warmCaches()
    } catch (e: Exception) {
        // Rethrown so cancelling the coroutine stops it instead of being logged as a failure.
        if (e is CancellationException) throw e
        AppLogger.error("HomeVM", "warmXtreamVodCachesIfPossible failed", e)
    }
}
