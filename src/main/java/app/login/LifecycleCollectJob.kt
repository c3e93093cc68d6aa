package app.login

/**
 * This runs SessionCollectJob through androidx.lifecycle.w0_2.l for lifecycleOwner. Label 0 starts
 * it, label 1 means it resumed, and other labels throw.
 */
class LifecycleCollectJob(
    @JvmField val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    @JvmField val networkMonitor: v9.f0_2,
    @JvmField val viewModel: AuthViewModel,
    completion: kotlin.coroutines.Continuation?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2 {

    @JvmField var label = 0

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as kotlin.coroutines.Continuation) as LifecycleCollectJob).invokeSuspend(kotlin.Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> {
        return LifecycleCollectJob(lifecycleOwner, networkMonitor, viewModel, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(result)
        } else {
            kotlin.throwOnFailure(result)
            // Collects the session state only while the lifecycle is in the required state.
            val job = SessionCollectJob(networkMonitor, viewModel, null)
            // label is set before the call, so a resume returns unit without starting another
            // collection.
            label = 1
            if (androidx.lifecycle.w0_2.l(lifecycleOwner, job, this) === suspended) {
                return suspended
            }
        }
        return kotlin.Unit
    }
}
