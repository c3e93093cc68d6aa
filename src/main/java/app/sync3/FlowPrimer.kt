package app.sync3

import app.cast.CastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class FlowPrimer : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The invocation suspends until this collect call returns.
        ah.w_2(3, CastManager.stateHolder).distinctUntilChanged().collect(PlaybackActions.FLAG_UPDATE)
    }
}
