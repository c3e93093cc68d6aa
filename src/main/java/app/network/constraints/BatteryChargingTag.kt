package app.network.constraints

import androidx.work.Logger

/**
 * Holds the log tag shared by the battery charging tracker code.
 */
object BatteryChargingTag {

    /**
     * Log tag of the battery charging tracker.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("BatteryChrgTracker")
}
