package app.network.constraints

import androidx.work.Logger as Logger2

/**
 * Log tag holder for trackers that listen through a broadcast receiver.
 */
object BroadcastReceiverConstraintTag {

    /**
     * Log tag of the trackers driven by a broadcast receiver.
     */
    @JvmField
    val TAG = Logger2.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
