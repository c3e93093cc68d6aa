/*
 * Base type that binds a tracker of state T to a work-spec match test, an unmet-state test and a
 * limit.
 */
package app.constraints

import app.holder.WorkSpec
import app.network.constraints.ConstraintTracker

abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) {

    abstract fun meetsCriteria(workSpec: WorkSpec): Boolean

    abstract fun isUnmet(state: T): Boolean

    abstract fun getLimit(): Int
}
