package app.network.constraints

import androidx.work.Logger

/**
 * Holds the log tag shared by the battery-not-low tracker code.
 */
object BatteryNotLowTag {

    /**
     * Log tag of the battery-not-low tracker.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("BatteryNotLowTracker")
}
