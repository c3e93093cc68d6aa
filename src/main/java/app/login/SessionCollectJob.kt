package app.login

import auth.FlowCollectorAdapter
import app.home.MappedFlow

/**
 * This is a coroutine body. Label 0 starts collection, and label 1 means it resumed after
 * collection finished; any other label throws.
 */
class SessionCollectJob(
    @JvmField val networkMonitor: v9.f0_2,
    @JvmField val viewModel: AuthViewModel,
    completion: kotlin.coroutines.Continuation?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2 {

    @JvmField var label = 0

    /**
     * Each invocation builds a fresh instance through create, so label always starts at 0.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as kotlin.coroutines.Continuation) as SessionCollectJob).invokeSuspend(kotlin.Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> {
        return SessionCollectJob(networkMonitor, viewModel, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        val unit = kotlin.Unit
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(result)
            return unit
        }
        kotlin.throwOnFailure(result)
        val sessionFlow = networkMonitor.c
        val mappedFlow = MappedFlow(sessionFlow, 9)
        val handler = LoginStateHandler(viewModel, 0)
        label = 1
        // label is set to 1 before collecting, so a resume after suspension takes the finished
        // branch instead of collecting again.
        val collected = mappedFlow.b(FlowCollectorAdapter(handler, 7), this)
        if (collected === suspended) {
            return suspended
        }
        return unit
    }
}
