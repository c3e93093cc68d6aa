/*
 * Tracks the network constraint by registering a default network callback with the
 * ConnectivityManager rather than a broadcast receiver. getInitialState reads the current state
 * directly, startTracking registers mNetworkCallback and stopTracking unregisters that same
 * instance. IllegalArgumentException or SecurityException from either call is caught, so callers
 * never see the failure.
 */
package app.network.constraints

import android.content.Context
import android.net.ConnectivityManager
import app.playback.Logger2
import app.threading.MainThreadExecutor
import com.google.android.gms.internal.cast.q0_2
import work.ConnectivityCompat
import work.NetworkCallbackCompat

/**
 * A [ConstraintTracker] that follows the network state through a default network callback.
 */
internal class NetworkCallbackTracker(context: Context, taskExecutor: MainThreadExecutor) :
    ConstraintTracker(context, taskExecutor) {
    @JvmField
    val mConnectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * One callback object is kept for the tracker's whole life, so stopTracking unregisters
     * exactly the instance that startTracking registered.
     */
    @JvmField
    val mNetworkCallback: q0_2 = q0_2(3, this)

    override fun getInitialState(): Any {
        return NetworkStates.getNetworkState(mConnectivityManager)
    }

    override fun startTracking() {
        try {
            Logger2.get()
            val logTag = NetworkStates.TAG
            NetworkCallbackCompat.registerDefaultNetworkCallback(mConnectivityManager, mNetworkCallback)
        } catch (ex: IllegalArgumentException) {
            Logger2.get()
            val logTag = NetworkStates.TAG
        } catch (ex: SecurityException) {
            Logger2.get()
            val logTag = NetworkStates.TAG
        }
    }

    override fun stopTracking() {
        try {
            Logger2.get()
            val logTag = NetworkStates.TAG
            ConnectivityCompat.unregisterNetworkCallback(mConnectivityManager, mNetworkCallback)
        } catch (ex: IllegalArgumentException) {
            Logger2.get()
            val logTag = NetworkStates.TAG
        } catch (ex: SecurityException) {
            Logger2.get()
            val logTag = NetworkStates.TAG
        }
    }
}
