/*
 * Waits for the device identity to become ready, then eight more seconds, before awaiting source
 * repository readiness with any failure swallowed.
 */
package app.startup

import app.settings.SourceCache
import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.delayedPrewarm(application: ZenvariaApplication) {
    // Suspends until the shared identity flow emits a ready state.
    DeviceIdentityStore.stateView.first { it.isReadyState() }
    delay(8_000)
    runCatching {
        SourceCache.awaitRepositoryReady(application)
    }
}
