package app.dns

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.coroutine.context.EmptyContext
import app.flow.FlowUtils

class NetworkMonitor(context: Context) {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val state: zg.h1_2 = FlowUtils.createState(isOnline())
    val readOnlyState: zg.p0_2 = zg.p0_2(state)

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
            androidx.leanback.transition.c_2.l(e)
        }
    }

    val flow: zg.g_2 = FlowUtils.toFlow(
        zg.c_2(
            NetworkReadyCoroutine(this, null),
            EmptyContext.EMPTY,
            -2,
            1
        )
    )

    fun updateState() {
        try {
            state.j(null, isOnline())
        } catch (e: Throwable) {
            androidx.leanback.transition.c_2.l(e)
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
