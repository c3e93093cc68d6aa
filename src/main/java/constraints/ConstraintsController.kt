/*
 * Holds a list of constraint controllers and decides whether a work spec currently meets all of
 * them. The secondary constructor builds seven controllers from one tracker bundle and uses the
 * network tracker for four of them. The class also implements a cue timeline with one event at
 * time 0, whose cues are the whole controller list.
 */
package constraints

import app.constraints.ConstraintController
import app.constraints.MultiConstraintController
import app.constraints.NetworkMeteredController
import app.constraints.NetworkNotRoamingController
import app.holder.WorkSpec
import app.network.constraints.ConstraintTrackers
import app.playback.Logger2
import cues.CueTimeline
import java.util.Collections

class ConstraintsController(
    val trackers: List<ConstraintController>
) : CueTimeline {
    constructor(trackers: ConstraintTrackers) : this(
        listOf(
            MultiConstraintController(trackers.batteryNotLowTracker, 0),
            MultiConstraintController(trackers.storageNotLowTracker),
            MultiConstraintController(trackers.storageTracker, 4),
            MultiConstraintController(trackers.networkTracker, 2),
            MultiConstraintController(trackers.networkTracker, 3),
            NetworkNotRoamingController(trackers.networkTracker),
            NetworkMeteredController(trackers.networkTracker)
        )
    )

    fun checkConstraints(workSpec: WorkSpec): Boolean {
        // A controller counts as unmet only if it applies to the work spec and reports unmet for
        // its tracker's initial state. Controllers that don't apply are ignored.
        val unmet = trackers.filter { tracker ->
            tracker.meetsCriteria(workSpec) && tracker.isUnmet(tracker.tracker.initialState)
        }
        if (unmet.isNotEmpty()) {
            // The unmet controllers are described, but no message is emitted.
            Logger2.get()
            TrackerFactory.DEFAULT_FLAG
            unmet.joinToString(transform = ClassNameMapper.instance)
        }
        // An empty list, or one where no controller applies, yields true.
        return unmet.isEmpty()
    }

    override fun getPreviousEventIndex(time: Long): Int {
        // Negative times map to index 0 and all other times to -1, which fits the single event at
        // time 0.
        if (time < 0) {
            return 0
        }
        return -1
    }

    override fun getCues(time: Long): List<*> {
        // From time 0 onward the cues are the controllers themselves; before that there are none.
        return if (time >= 0L) trackers else Collections.EMPTY_LIST
    }

    override fun getEventTime(index: Int): Long {
        // Only index 0 is valid, matching the event count of one.
        if (index != 0) throw IllegalArgumentException()
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }
}
