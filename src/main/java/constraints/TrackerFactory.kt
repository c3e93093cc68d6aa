/*
 * Launches a coroutine that watches the constraints that apply to a work spec and passes each
 * distinct combined state to a listener. Each controller that applies becomes a callback flow. The
 * flows are combined, reduced to one state by ConstraintsCollector, and passed through
 * distinctUntilChanged before reaching the listener. The returned Job is the handle for that
 * watch.
 */
package constraints

import app.constraints.ConstraintsListenCoroutine
import app.holder.WorkSpec
import app.playback.Logger2
import app.playback.combineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

abstract class TrackerFactory {
    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0

        init {
            Logger2.tagWithPrefix("WorkConstraintsTracker")
        }

        @JvmStatic
        fun trackConstraints(
            controller: ConstraintsController,
            workSpec: WorkSpec,
            dispatcher: CoroutineDispatcher,
            listener: ConstraintsListener
        ): Job {
            val job = Job()
            // The new job goes into the scope's context, which makes the returned Job the handle
            // for the launched collection.
            val scope = CoroutineScope(dispatcher.combineContext(job))
            scope.launch {
                // Controllers that don't apply to the work spec get no flow, so they never affect
                // the combined state.
                val flows = controller.trackers.filter { it.meetsCriteria(workSpec) }.map { tracker ->
                    callbackFlow(ConstraintsListenCoroutine(tracker, null))
                }
                // distinctUntilChanged stops the listener from hearing the same state twice in a
                // row when trackers re-emit.
                combineTransform(flows) { ConstraintsCollector(this, it) }.distinctUntilChanged()
                    .collect(object : FlowCollector<CastSessionHolder> {
                        override suspend fun emit(value: CastSessionHolder) {
                            listener.onConstraintsChanged(workSpec, value)
                        }
                    })
            }
            return job
        }
    }
}
