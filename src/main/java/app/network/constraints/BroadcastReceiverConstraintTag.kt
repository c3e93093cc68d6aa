package app.network.constraints

import androidx.work.Logger

/**
 * Log tag holder for trackers that listen through a broadcast receiver.
 */
object BroadcastReceiverConstraintTag {

    /**
     * Log tag of the trackers driven by a broadcast receiver.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
