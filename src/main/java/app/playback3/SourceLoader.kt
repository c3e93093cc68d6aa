/*
 * Coroutine body for a produce-state block: when enabled, it runs a ChannelGroupBuilder over
 * sources through QueryExecutor.runOnCpu. The outcome is written into the ProduceStateScope's
 * value. The scope arrives through create and stays in state across the suspension, so the resumed
 * run can still publish the result.
 */
package app.playback3

import androidx.leanback.transition.c_2
import com.zenvaria.tv.data.repository.QueryExecutor
import app.coroutine.context.Continuation
import core.Unit
import functions.Function2
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda
import app.livetv.ChannelGroupBuilder
import runtime.ProduceStateScope

class SourceLoader(
    val enabled: Boolean,
    val sources: List<*>,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    var label: Int = 0
    var state: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as SourceLoader).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        val loader = SourceLoader(enabled, sources, completion)
        loader.state = value
        return loader
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = Unit.INSTANCE
        val state0: ProduceStateScope
        var loaded: Any? = result

        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            state0 = state as ProduceStateScope
            c_2.J(result)
        } else {
            c_2.J(result)
            state0 = state as ProduceStateScope
            // When disabled, the state keeps the value it already had; nothing is loaded or
            // written.
            if (!enabled) {
                return unit
            }
            val job = ChannelGroupBuilder(sources, null, 1)
            // The scope is written back to the field before suspending because the resume branch
            // reads it from there.
            state = state0
            label = 1
            val loader = QueryExecutor.runOnCpu(job, this)
            if (loader === coroutine_suspended) {
                return coroutine_suspended
            }
            loaded = loader
        }

        // On resume, loaded is the result passed to invokeSuspend, so the direct path and the
        // suspended path both write runOnCpu's outcome.
        state0.value = loaded
        return unit
    }
}
