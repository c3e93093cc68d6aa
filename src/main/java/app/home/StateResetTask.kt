/*
 * Wraps one of several UI state actions as a no-argument function, picked by kind. The secondary
 * constructors place their named arguments into the generic subject, state and first to fourth
 * slots and fix kind at 1, 2 or 3. Kind 0 and the library check are reachable only through the
 * primary constructor. invoke casts each slot back to the type its branch expects, so callers must
 * match slot contents to kind.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.cache.ReadyCache
import app.input.dismissInput
import app.input.setFlag
import app.library.LibraryEntry
import app.library.isAvailable
import app.navigation.FocusZone
import app.rows.applyRowSelection
import kotlinx.coroutines.Job

/** Runs the action chosen by [kind]; each constructor fills the fields that action reads. */
@Suppress("UNCHECKED_CAST")
class StateResetTask(
        val subject: Any?,
        val state: MutableState<*>,
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val fourth: Any?,
        val kind: Int
    ) : () -> Any {

    /**
     * Slots for kind 1: count goes to subject, job to state, active to first, shown to second,
     * startedAt to third and elapsed to fourth.
     */
    constructor(
            job: MutableState<Job?>,
            active: MutableState<Boolean>,
            count: MutableIntState,
            startedAt: MutableLongState,
            elapsed: MutableLongState,
            shown: MutableState<Boolean>
        ) : this(count, job, active, shown, startedAt, elapsed, 1)

    /**
     * Slots for kind 2: input goes to subject, pending to state, focus to fourth and zone to
     * third.
     */
    constructor(
            pending: MutableState<*>,
            input: y1.b2_2,
            focus: g1.d_2,
            first: MutableState<*>,
            second: MutableState<*>,
            zone: MutableState<*>
        ) : this(input, pending, first, second, zone, focus, 2)

    /**
     * Slots for kind 3: owner goes to subject, rows to first, items to second, focusTarget to
     * third and selected to fourth.
     */
    constructor(
            owner: y1.w0_2,
            rows: List<*>,
            items: List<*>,
            focusTarget: g1.m_2,
            selected: MutableIntState,
            state: MutableState<*>
        ) : this(owner, state, rows, items, focusTarget, selected, 3)

    /**
     * Kinds 0 to 3 return Unit; every other kind returns a Boolean.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                updateStates(
                    subject,
                    state,
                    first as MutableState<*>,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    fourth as MutableState<*>
                )
                return Unit
            }
            1 -> {
                // The job is read before state is cleared, so the running job is the one
                // cancelled; the counters and flags are then reset.
                val job = state.value as Job?
                job?.cancel(null)
                (state as MutableState<Job?>).value = null
                (first as MutableState<Boolean>).value = false
                (subject as MutableIntState).intValue = 0
                (third as MutableLongState).longValue = 0L
                (fourth as MutableLongState).longValue = 0L
                (second as MutableState<Boolean>).value = false
                return Unit
            }
            2 -> {
                setFlag(state, true)
                dismissInput(
                    subject as y1.b2_2,
                    fourth as g1.d_2,
                    first as MutableState<*>,
                    second as MutableState<*>,
                    true
                )
                (third as MutableState<FocusZone>).value = FocusZone.SIDEBAR
                return Unit
            }
            3 -> {
                applyRowSelection(
                    subject as y1.w0_2,
                    first as List<*>,
                    second as List<*>,
                    third as g1.m_2,
                    fourth as MutableIntState,
                    state
                )
                return Unit
            }
            else -> {
                // A null entry gives false.
                val entry = subject as LibraryEntry? ?: return false
                // An id that differs from the string held in state gives false.
                val matched = if (entry.media.id == state.value as String?) entry else null
                if (matched == null) return false
                val available = isAvailable(
                    second as Set<*>,
                    third as Set<*>,
                    fourth as Map<*, *>,
                    matched
                )
                // With available true and ready false the result is false; an unavailable entry
                // gives true whatever ready is.
                val ready = ReadyCache.isReady(first as String)
                // False only when the entry is available but not yet ready.
                return !(available && !ready)
            }
        }
    }
}
