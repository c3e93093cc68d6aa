package app.network.constraints

import androidx.work.Logger as Logger2

/**
 * Holds the log tag shared by the generic constraint tracker code.
 */
object ConstraintTag {

    /**
     * Log tag of the constraint trackers.
     */
    @JvmField
    val TAG = Logger2.tagWithPrefix("ConstraintTracker")
}
