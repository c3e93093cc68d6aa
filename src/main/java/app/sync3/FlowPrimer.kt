/*
 * Collects a flow derived from CastManager.stateHolder, with PlaybackActions.FLAG_UPDATE as the
 * collector.
 */
package app.sync3

import app.cast.CastManager
import kotlinx.coroutines.CoroutineScope

class FlowPrimer : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        zg.u0_2.i(ah.w_2(3, CastManager.stateHolder)).collect(PlaybackActions.FLAG_UPDATE)
    }
}
