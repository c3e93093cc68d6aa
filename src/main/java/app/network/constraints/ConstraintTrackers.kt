/*
 * Builds one set of constraint trackers on the application context, all sharing a single task
 * executor. The network tracker is picked by API level, and the other three are
 * ConstraintTrackerSource instances told apart only by the integer passed in.
 */
package app.network.constraints

import android.content.Context
import android.os.Build
import app.threading.MainThreadExecutor

internal class ConstraintTrackers(context: Context, taskExecutor: MainThreadExecutor) {

    @JvmField
    val batteryNotLowTracker: ConstraintTracker
    @JvmField
    val storageNotLowTracker: ConstraintTrackerSource
    @JvmField
    val networkTracker: ConstraintTracker
    @JvmField
    val storageTracker: ConstraintTracker

    init {
        val applicationContext = context.applicationContext
        batteryNotLowTracker = ConstraintTrackerSource(
            applicationContext,
            taskExecutor,
            0
        )
        storageNotLowTracker = ConstraintTrackerSource(
            applicationContext,
            taskExecutor,
            1
        )
        val logTag = NetworkStates.TAG
        // Default network callbacks exist from API 24, so older devices fall back to the
        // connectivity broadcast receiver, which yields the same NetworkState values.
        networkTracker = if (Build.VERSION.SDK_INT >= 24) {
            NetworkCallbackTracker(applicationContext, taskExecutor)
        } else {
            BroadcastNetworkTracker(applicationContext, taskExecutor)
        }
        storageTracker = ConstraintTrackerSource(
            applicationContext,
            taskExecutor,
            2
        )
    }
}
