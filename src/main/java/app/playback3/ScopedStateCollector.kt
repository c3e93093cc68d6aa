/*
 * Coroutine body for a pointer input block. It treats the scope it was created with as a
 * PointerInputScope and runs TapGestures.detectTaps there, passing a ModeSwitchLambda built from
 * enabled and state. If detection suspends, the resume with label 1 only passes its result to
 * c_2.J and returns Unit.
 */
package app.playback3

import androidx.leanback.transition.c_2
import app.coroutine.context.Continuation
import core.Unit
import functions.Function2
import gestures.TapGestures
import app.ui.auth.ModeSwitchLambda
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda
import pointer.PointerInputScope
import runtime.MutableState2

class ScopedStateCollector(
    val enabled: Boolean,
    val state: MutableState2,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    var label: Int = 0
    var scope: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as ScopedStateCollector).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        val collector = ScopedStateCollector(enabled, state, completion)
        // The value stored here is cast to PointerInputScope when invokeSuspend starts, so it must
        // be such a scope or the cast throws.
        collector.scope = value
        return collector
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            c_2.J(result)
        } else {
            c_2.J(result)
            val inputScope = this.scope as PointerInputScope
            val state = this.state
            val enabled = this.enabled
            // The lambda captures enabled and state as they were at construction; a later change
            // in enabled needs a new collector to take effect.
            val lambda = ModeSwitchLambda(enabled, state, 4)
            // label is set before detectTaps runs so a resume after suspension goes to the
            // completion branch instead of starting detection again.
            label = 1
            val tapResult = TapGestures.detectTaps(inputScope, null, null, lambda, this, 7)
            if (tapResult === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        return Unit.INSTANCE
    }
}
