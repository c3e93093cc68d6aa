/*
 * Suspend lambda that sets up a drag handler for a density-aware scope and then awaits w.x0_2.f
 * with it. The step is 64 times the density. One object is shared by both ProgressCallbacks and
 * the ProgressHandler, and onRefresh, account and onSync go only to the handler.
 */
package app.settings

import app.gestures.ProgressHandler
import com.zenvaria.tv.data.model.MediaItem2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DensityLoadLambda(
    val onRefresh: lg.d_2,
    val account: MediaItem2,
    val onSync: lg.d_2,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<s1.c0_2, Continuation<Unit>, Any?> {
    /**
     * 0 before the first run and 1 once the awaited call has started; any other value on resume
     * throws.
     */
    var state: Int = 0
    var scope: Any? = null

    override fun invoke(scope: s1.c0_2, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as DensityLoadLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = state
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(result)
            return Unit
        }
        androidx.leanback.transition.c_2.J(result)
        val density = scope as s1.c0_2
        val previous = kotlin.jvm.internal.u_2()
        // Scales 64 by density; for example, a density of 2.0 gives a step of 128.
        val step = density.getDensity() * 64
        // Variants 0 and 1 share the same drag state reference
        val callback = ProgressCallback(previous, 0)
        val cancelCallback = ProgressCallback(previous, 1)
        val handler = ProgressHandler(previous, step, onRefresh, account, onSync)
        // Set before the call so that a resume after suspension takes the label-1 path and ends
        // with Unit.
        state = 1
        w.r0_2.a
        val orientation = w.m0.r
        val outcome = w.x0_2.f(density, w.n0_2(orientation, handler, callback, cancelCallback, null), this)
        // Equivalent to outcome === suspended; only then is suspension passed up to the caller.
        if ((if (outcome !== suspended) Unit else outcome) === suspended) {
            return suspended
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = DensityLoadLambda(onRefresh, account, onSync, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }
}
