/*
 * Turns connectivity into a Boolean channel: it registers a callback for internet-capable
 * networks, sends the current online state, then waits for the channel to close.
 */
package app.dns

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.livetv.NetworkStateCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@Suppress("MissingPermission")
internal class NetworkReadyCoroutine(private val owner: NetworkMonitor) {
    suspend operator fun invoke(scope: ProducerScope<Boolean>) {
        val cb = NetworkStateCallback(scope, 1, owner)
        val req = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        owner.connectivityManager.registerNetworkCallback(req, cb)
        // Registra o callback antes da primeira leitura: uma mudança nesse intervalo chega pelo callback.
        scope.trySend(owner.isOnline())
        // Suspends until the channel closes or is cancelled, then unregisters, so the callback
        // lives only as long as the producer.
        scope.awaitClose { owner.connectivityManager.unregisterNetworkCallback(cb) }
    }
}
