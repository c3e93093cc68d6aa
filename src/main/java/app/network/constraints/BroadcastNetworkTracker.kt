/*
 * Tracks network connectivity through the CONNECTIVITY_ACTION broadcast. The initial state and
 * each matching broadcast both query the ConnectivityManager again through
 * NetworkStates.getNetworkState, and every broadcast read is passed to setState.
 */
package app.network.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.playback.Logger2
import app.threading.MainThreadExecutor

/**
 * A [ConstraintTracker] for the connectivity broadcast.
 */
internal class BroadcastNetworkTracker(context: Context, taskExecutor: MainThreadExecutor) :
    DynamicReceiverBase(context, taskExecutor) {
    @JvmField
    val mConnectivityManager = appContext.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    override fun getInitialState(): Any {
        return NetworkStates.getNetworkState(mConnectivityManager)
    }

    override fun intentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        return filter
    }

    override fun onReceive(intent: Intent) {
        // A broadcast without an action is dropped before any state is read.
        val action = intent.action ?: return
        if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
            Logger2.get()
            val logTag = NetworkStates.TAG
            // The intent's extras are not used; the state is read again from the manager, so it
            // reflects the network at receipt time.
            setState(NetworkStates.getNetworkState(mConnectivityManager))
        }
    }
}
