/*
 * Tracks the last available network and resets the shared resolver on a switch to a different one
 * or on losing it. The first onAvailable only records the network, and the loss of an untracked
 * network is ignored.
 */
package app.dns

import android.net.ConnectivityManager
import android.net.Network

/**
 * Resets the shared resolver when the active network changes or is lost.
 */
internal class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
    @Volatile private var currentNetwork: Network? = null

    override fun onAvailable(network: Network) {
        currentNetwork?.let { previous ->
            if (previous != network) dnsResolver.reset()
        }
        currentNetwork = network
    }

    override fun onLost(network: Network) {
        if (currentNetwork == network) {
            currentNetwork = null
            dnsResolver.reset()
        }
    }
}
