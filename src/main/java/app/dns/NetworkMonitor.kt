/*
 * Tracks whether the active network can reach the internet and publishes the result as a Boolean
 * state. The state starts from isOnline() at construction, a callback is registered for networks
 * with the INTERNET capability, and updateState recomputes the value on demand. readOnlyState
 * exposes the same state without write access, and flow is a separate callback-based stream.
 */
package app.dns

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlin.coroutines.EmptyCoroutineContext
import app.flow.FlowUtils
import kotlinx.coroutines.flow.asStateFlow

class NetworkMonitor(context: Context) {

    /**
     * Declared before state because property initializers run in order, and state's initial
     * isOnline() call reads this.
     */
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val state: kotlinx.coroutines.flow.MutableStateFlow<Boolean> = FlowUtils.createState(isOnline())
    val readOnlyState: kotlinx.coroutines.flow.StateFlow<Boolean> = state.asStateFlow()

    init {
        try {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                MonitorNetworkCallback(this)
            )
        } catch (e: Throwable) {
            // A failed registration is swallowed and the monitor is still built with its initial
            // state.
            Result.failure<Unit>(e)
        }
    }

    val flow: kotlinx.coroutines.flow.Flow<Boolean> =
        kotlinx.coroutines.flow.callbackFlow {
            NetworkReadyCoroutine(this@NetworkMonitor)(this)
        }

    fun updateState() {
        try {
            // If the query throws, the exception is discarded and the previous value stays.
            state.value = isOnline()
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }

    fun isOnline(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false
        // Both capabilities are required, so a network that claims internet access but is not
        // validated counts as offline; with no active network the capabilities are null and the
        // result is false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
