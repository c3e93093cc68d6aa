/*
 * Collects a MappedFlow built over the monitor's statusFlow and passes each emitted Boolean
 * straight to the callback; HeartbeatLambda launches it.
 */
package app.ui.auth

import app.home.MappedFlow
import app.dns.NetworkMonitor
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(
    val provider: (Boolean) -> Unit,
    val key: NetworkMonitor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MappedFlow(key.statusFlow, 9).collect {
            provider(it)
        }
    }
}
