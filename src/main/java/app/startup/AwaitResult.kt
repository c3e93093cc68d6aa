/*
 * Suspends until the deferred device payload completes, then returns it, which may be null.
 */
package app.startup

import app.sync3.PrimeHubDevicePayload
import kotlinx.coroutines.Deferred

internal suspend fun awaitResult(source: Deferred<PrimeHubDevicePayload?>): PrimeHubDevicePayload? =
    source.await()
