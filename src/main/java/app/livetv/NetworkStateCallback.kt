/*
 * Connectivity callback with two behaviours chosen by mode. In mode 0, each lost, available or
 * capability event reads the network type from the Context in callback. It exposes that type
 * through ProcessTag's override while the counter is positive, then writes it into the
 * MutableState in playGate. In any other mode, callback must be a producer channel that receives
 * one Boolean online flag per event.
 */
package app.livetv

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.dns.NetworkMonitor

/**
 * Mode 0 republishes the current network type on every change; any other mode reports connectivity as a Boolean.
 */
class NetworkStateCallback(
    @JvmField val callback: Any?,
    @JvmField val mode: Int,
    @JvmField val playGate: Any?
) : ConnectivityManager.NetworkCallback() {
    /**
     * Requires callback to be a Context and playGate a MutableState<String?>, or the casts throw.
     * The override is cleared only if the counter fell to zero between the check and the set. The
     * retry loop compares by reference, so it stops once another value replaces this one.
     */
    fun updateCallbackState() {
        val networkType = LivePlaybackHelper.getNetworkType(callback as Context)
        if (ProcessTag.counter.get() > 0) {
            ProcessTag.overrideName.set(networkType)
            if (ProcessTag.counter.get() <= 0) {
                // Clear the override again unless another value replaced it meanwhile
                while (!ProcessTag.overrideName.compareAndSet(
                        networkType,
                        null
                    ) && ProcessTag.overrideName.get() === networkType
                );
            }
        }
        (playGate as androidx.compose.runtime.MutableState<String?>).value = networkType
    }

    /**
     * In the channel mode, the value sent comes from playGate's isOnline rather than a fixed
     * false.
     */
    override fun onLost(network: Network) {
        when (mode) {
            0 -> updateCallbackState()
            else -> {
                val online = (playGate as NetworkMonitor).isOnline()
                ((callback as kotlinx.coroutines.channels.ProducerScope<*>) as kotlinx.coroutines.channels.SendChannel<Boolean>).trySend(online)
            }
        }
    }

    /**
     * trySend does not suspend, and its result is ignored, so a closed or full channel silently
     * drops the flag.
     */
    override fun onAvailable(network: Network) {
        when (mode) {
            0 -> updateCallbackState()
            else -> ((callback as kotlinx.coroutines.channels.ProducerScope<*>) as kotlinx.coroutines.channels.SendChannel<Boolean>).trySend(true)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        when (mode) {
            0 -> updateCallbackState()
            else -> {
                // Online needs both INTERNET and VALIDATED, so a network that has not passed
                // validation reports false.
                val online = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
                ((callback as kotlinx.coroutines.channels.ProducerScope<*>) as kotlinx.coroutines.channels.SendChannel<Boolean>).trySend(online)
            }
        }
    }
}
