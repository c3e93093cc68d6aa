/*
 * Checks one of several constraints against a work spec and a tracker state. The constraint is
 * chosen by kind, and each kind has a fixed limit.
 */
package app.constraints

import android.os.Build
import app.holder.WorkSpec
import app.network.constraints.BatteryNotLowTracker
import app.network.constraints.ConstraintTracker
import constraints.NetworkState

class MultiConstraintController : ConstraintController<Any> {

    // Selects which constraint this controller checks.
    private val kind: Int

    /**
     * A battery-not-low tracker fixes the kind at 1 and the limit at 5.
     */
    constructor(tracker: BatteryNotLowTracker) : this(tracker, 1, 5)

    @Suppress("UNCHECKED_CAST")
    private constructor(
        tracker: ConstraintTracker<*>,
        kind: Int,
        limit: Int
    ) : super(tracker as ConstraintTracker<Any>) {
        this.kind = kind
        this.limit = limit
    }

    private val limit: Int

    override fun getLimit(): Int = limit

    /**
     * The limit follows the kind: 2 or 3 give 7, 4 gives 9, and any other kind, 0 included, gives
     * 6.
     */
    constructor(tracker: ConstraintTracker<*>, kind: Int) : this(
        tracker,
        kind,
        when (kind) {
            2, 3 -> 7
            4 -> 9
            else -> 6
        }
    )

    /**
     * Any kind outside 0 to 3 falls through to the storage check.
     */
    override fun meetsCriteria(workSpec: WorkSpec): Boolean = when (kind) {
        0 -> workSpec.constraints.requiresCharging
        1 -> workSpec.constraints.requiresBatteryNotLow
        2 -> workSpec.constraints.requiredNetworkType == 2
        // From SDK 30, network type 6 also matches kind 3.
        3 -> workSpec.constraints.requiredNetworkType == 3 ||
            (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.requiredNetworkType == 6)
        else -> workSpec.constraints.requiresStorageNotLow
    }

    /**
     * Every kind except 2 and 3 casts the state to Boolean and treats false as unmet. Kinds 2 and
     * 3 cast it to NetworkState.
     */
    override fun isUnmet(state: Any): Boolean = when (kind) {
        0 -> !(state as Boolean)
        1 -> !(state as Boolean)
        2 -> {
            val network = state as NetworkState
            // From SDK 26, a connected network that is not validated is still unmet. Below 26,
            // only the connection counts.
            if (Build.VERSION.SDK_INT >= 26) {
                !network.isConnected || !network.isValidated
            } else {
                !network.isConnected
            }
        }
        3 -> {
            val network = (state as NetworkState)
            // Either no connection or a metered one counts as unmet.
            !network.isConnected || network.isMetered
        }
        else -> !(state as Boolean)
    }
}
