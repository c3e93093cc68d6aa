/*
 * Marks a work spec that requires network type 4 as relevant. It flags the network state as unmet
 * when there is no connection or, from SDK 24, when the network is roaming.
 */
package app.constraints

import android.os.Build
import app.holder.WorkSpec
import app.network.constraints.ConstraintTracker
import app.playback.Logger2
import constraints.NetworkState

class NetworkNotRoamingController
    (tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {

    private val limit: Int = 7

    override fun meetsCriteria(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == 4
    }

    override fun isUnmet(state: NetworkState): Boolean {
        // Below SDK 24 roaming is not checked, so any connected state meets the constraint.
        return if (Build.VERSION.SDK_INT >= 24) {
            !state.isConnected || !state.isNotRoaming
        } else {
            Logger2.get()
            !state.isConnected
        }
    }

    override fun getLimit(): Int {
        return limit
    }

    companion object {
        private val TAG = Logger2.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
