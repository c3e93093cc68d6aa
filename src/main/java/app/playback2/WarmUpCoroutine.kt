package app.playback2

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull

class WarmUpCoroutine {
    /**
     * The result is untyped, so callers must cast what firstOrNull returns.
     */
    suspend operator fun invoke(): Any? {
        // Channel-backed flow with buffered capacity (-2)
        val flow = channelFlow(WarmUpProducer(2, null))
        return flow.firstOrNull(BooleanSuspendFunction(2, null))
    }
}
