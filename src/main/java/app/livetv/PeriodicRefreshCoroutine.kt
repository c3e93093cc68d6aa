/*
 * Coroutine loop that waits 30 seconds and then repeats every 30 seconds until cancelled. Each
 * pass runs MemoryCheckCoroutine through withContext. On a true result, it keeps only the last
 * cache entry and trims the two-level cache, when present, to 10 in memory and on disk.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import app.di.AppComponent
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Every 30 seconds runs the memory check and, when it reports true, trims the caches.
 */
class PeriodicRefreshCoroutine(
    @JvmField val playerRepository: LiveTvCache,
    @JvmField val player: AppComponent,
    @JvmField val memorySample: LiveTvMemoryBudget,
    @JvmField val value: Context,
    @JvmField val pipSupported: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(30000L)
        // The loop never ends by itself, and it stops only through cancellation at delay or
        // withContext.
        while (true) {
            val booleanValue = withContext(wg.k0.a, MemoryCheckCoroutine(value, memorySample, null))
            if (booleanValue) {
                playerRepository.keepLastOnly()
                val twoLevelCache = player.twoLevelCache()
                if (twoLevelCache != null) {
                    twoLevelCache.memoryCache.trimTo(10)
                    twoLevelCache.diskCache.trimTo(10)
                }
                val level = memorySample.level
                // pipSupported is set true only when the level is not LOW, and nothing here resets
                // it, so it stays true once set.
                if (level != PlayerUiState.LOW) {
                    if (!pipSupported.value) {
                        Objects.toString(level)
                        pipSupported.value = true
                    }
                }
            }
            delay(30000L)
        }
    }
}
