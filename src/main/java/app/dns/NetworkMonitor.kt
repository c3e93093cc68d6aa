package app.dns

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlin.coroutines.EmptyCoroutineContext
import app.flow.FlowUtils

class NetworkMonitor(context: Context) {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val state: kotlinx.coroutines.flow.MutableStateFlow = FlowUtils.createState(isOnline())
    val readOnlyState: kotlinx.coroutines.flow.StateFlow = kotlinx.coroutines.flow.StateFlow(state)

    init {
        // A failed registration is caught so construction still succeeds. The state then keeps its
        // initial value unless updateState is called.
        try {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                com.google.android.gms.internal.cast.q0_2(4, this)
            )
        } catch (e: Throwable) {
            kotlin.createFailure(e)
        }
    }

    val flow: kotlinx.coroutines.flow.Flow = FlowUtils.toFlow(
        kotlinx.coroutines.flow.callbackFlow(
            NetworkReadyCoroutine(this, null),
        )
    )

    fun updateState() {
        try {
            state.value = isOnline()
        } catch (e: Throwable) {
            kotlin.createFailure(e)
        }
    }

    fun isOnline(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false
        // Online needs both INTERNET and VALIDATED. No active network, or no capabilities for it,
        // counts as offline.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
