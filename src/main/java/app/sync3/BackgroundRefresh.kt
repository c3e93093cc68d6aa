/*
 * Suspends until AppEvents.updates emits a value matching PlaybackActions.READY, then returns.
 */
package app.sync3

import events.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class BackgroundRefresh : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppEvents.updates.first(PlaybackActions.READY)
    }
}
