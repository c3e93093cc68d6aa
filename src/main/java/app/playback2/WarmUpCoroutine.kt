/*
 * Builds a flow from a WarmUpProducer and passes it with a BooleanSuspendFunction to u0_2.m,
 * returning that call's result.
 */
package app.playback2

import kotlin.coroutines.EmptyCoroutineContext
import zg.d_2
import zg.u0_2

class WarmUpCoroutine {
    suspend operator fun invoke(): Any? {
        // Channel-backed flow with buffered capacity (-2)
        val flow = d_2(WarmUpProducer(2, null), EmptyCoroutineContext, -2, 1)
        return u0_2.m(flow, BooleanSuspendFunction(2, null))
    }
}
