package app.network.constraints

import androidx.work.Logger as Logger2

/**
 * Holds the log tag shared by the battery-not-low tracker code.
 */
object BatteryNotLowTag {

    /**
     * Log tag of the battery-not-low tracker.
     */
    @JvmField
    val TAG = Logger2.tagWithPrefix("BatteryNotLowTracker")
}
