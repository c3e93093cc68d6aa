package app.dns

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * The callback NetworkMonitor registers for networks with INTERNET: every change re-reads the
 * active network through [NetworkMonitor.updateState], so [NetworkMonitor.state] follows it.
 *
 * Missing class (a shrunk merged callback in NetworkMonitor, kind 4), written from its one caller:
 * NetworkMonitor's comment says the state keeps its initial value unless updateState is called.
 */
internal class MonitorNetworkCallback(private val monitor: NetworkMonitor) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.updateState()
    }

    override fun onLost(network: Network) {
        monitor.updateState()
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.updateState()
    }
}
