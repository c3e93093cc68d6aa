package app.network.constraints

import androidx.work.Logger

/**
 * Holds the log tag shared by the storage-not-low tracker code.
 */
object StorageNotLowTag {

    /**
     * Log tag of the storage-not-low tracker.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
}
