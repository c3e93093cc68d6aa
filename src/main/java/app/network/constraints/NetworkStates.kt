/*
 * Builds a NetworkState snapshot from a ConnectivityManager, shared by both network trackers. Its
 * four flags are read independently: connected and notRoaming from the active NetworkInfo,
 * validated from the active network's capabilities and metered from the metered check.
 */
package app.network.constraints

import android.net.ConnectivityManager
import app.playback.Logger2
import compat.MeteredNetworkCompat
import constraints.NetworkState
import work.ActiveNetworkCompat
import work.ConnectivityCompat

object NetworkStates {

    /**
     * Log tag of the network state trackers.
     */
    @JvmField
    val TAG = Logger2.tagWithPrefix("NetworkStateTracker")

    /**
     * Reads the current state of the active network.
     *
     * @param connectivityManager Connectivity Manager
     * @return A new [NetworkState] object
     */
    @JvmStatic
    fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        val connected: Boolean
        var validated = false
        var metered = false
        var notRoaming = false

        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network, networkInfo is null, so both connected and notRoaming come out
        // false.
        connected = (networkInfo != null && networkInfo.isConnected)

        try {
            val network = ActiveNetworkCompat.getActiveNetwork(connectivityManager)
            val networkCapabilities = ConnectivityCompat.getNetworkCapabilities(connectivityManager, network)
            // validated needs non-null capabilities that include capability 16; a null network or
            // null capabilities give false.
            validated = (networkCapabilities != null &&
                ConnectivityCompat.hasCapability(networkCapabilities, 16))
        } catch (e: SecurityException) {
            // A SecurityException only leaves validated false; metered and notRoaming are still
            // read afterwards.
            Logger2.get()
        }

        metered = MeteredNetworkCompat.isActiveNetworkMetered(connectivityManager)

        notRoaming = (networkInfo != null && !networkInfo.isRoaming)
        return NetworkState(connected, validated, metered, notRoaming)
    }
}
