package app.network.constraints

import androidx.work.Logger

/**
 * Holds the log tag shared by the generic constraint tracker code.
 */
object ConstraintTag {

    /**
     * Log tag of the constraint trackers.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("ConstraintTracker")
}
