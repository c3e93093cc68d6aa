package app.ui.auth

import app.dns.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeartbeatLambda(
    val userIsSignedIn: (Boolean) -> Unit,
    val key: NetworkMonitor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(self: CoroutineScope) {
        // Launched as a child before the loop, because the loop never returns and code after it
        // would never run.
        self.launch(block = FlowCollectLambda(userIsSignedIn, key))

        // Re-signal every 20 seconds for as long as the scope is active
        while (true) {
            // delay is cancellable, so cancelling the scope ends the loop.
            delay(20000L)
            userIsSignedIn(true)
        }
    }
}
