/*
 * When invoked, passes the lifecycle value and a new HeartbeatLambda, built from the callback and
 * NetworkMonitor, to w0_2.l.
 */
package app.ui.auth

import app.dns.NetworkMonitor
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectLambda(
    val key: androidx.lifecycle.x_2,
    val owner: (Boolean) -> Unit,
    val userIsSignedIn: NetworkMonitor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        androidx.lifecycle.w0_2.l(key, HeartbeatLambda(owner, userIsSignedIn))
    }
}
