package app.navigation

import coroutines.TaskScope
import handlers.SessionEventCollector
import runtime.MutableState2
import session.SessionEvents

/** Collects the session events, handing them to the latest media action. */
class RefreshSuspendLambda(
    @JvmField val handlerState: MutableState2
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Collection suspends until the source completes or the calling scope is cancelled.
        SessionEvents.events.source.collect(SessionEventCollector(3, handlerState))
    }
}
