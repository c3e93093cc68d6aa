package app.navigation

import kotlinx.coroutines.CoroutineScope
import handlers.SessionEventCollector
import androidx.compose.runtime.MutableState
import session.SessionEvents

/** Collects the session events, handing them to the latest media action. */
class RefreshSuspendLambda(
    @JvmField val handlerState: MutableState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection suspends until the source completes or the calling scope is cancelled.
        SessionEvents.events.source.collect(SessionEventCollector(3, handlerState))
    }
}
