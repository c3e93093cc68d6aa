/*
 * Registers a listener on a controller's tracker and pushes the current state to it. The first
 * listener to join starts tracking. The function then suspends until the scope closes.
 */
package app.constraints

import app.callback.CallbackOwner
import app.network.constraints.ConstraintTracker
import app.playback.Logger2
import app.sync3.ComposeViewUtils
import app.ui.lambdas.DispatchLambda
import java.util.Objects

suspend fun <T> listenForConstraints(controller: ConstraintController<T>, scope: CallbackOwner) {
    val listener = CategoryType(controller, scope)
    val tracker: ConstraintTracker<T> = controller.tracker
    // Holding the lock keeps the add, the size check and the state seeding together.
    synchronized(tracker.lock) {
        if (tracker.listeners.add(listener)) {
            val size = tracker.listeners.size
            // Only the first listener seeds listenerState from initialState and starts tracking.
            // Later listeners reuse the current state.
            if (size == 1) {
                tracker.listenerState = tracker.initialState
                Logger2.get()
                Objects.toString(tracker.listenerState)
                tracker.startTracking()
            }
            // A listener that add rejects as a duplicate receives no state.
            listener.onState(tracker.listenerState as T)
        }
    }
    ComposeViewUtils.awaitClose2(scope, DispatchLambda(controller, 11, listener))
}
