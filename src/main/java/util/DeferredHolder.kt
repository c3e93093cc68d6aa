package util

import app.sync3.PrimeHubDevicePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * DeviceIdentityStore's shared identity resolution: [scope] runs it and [cached] is the last
 * Deferred started there, which concurrent callers await instead of starting another one (the store
 * reads and replaces it under a lock on this holder, and starts a new one once it is no longer
 * active).
 */
class DeferredHolder(val scope: CoroutineScope) {
    @Volatile
    var cached: Deferred<PrimeHubDevicePayload>? = null
}
