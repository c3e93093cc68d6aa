/*
 * Coroutine body that, on its first pass, builds a SessionCollectJob from the same monitor and
 * view model. It hands that job to w0_2.l together with lifecycleOwner and itself as the
 * continuation. n first copies the job through v with the given completion, then runs z with unit.
 */
package app.login

class LifecycleCollectJob(
    @JvmField val lifecycleOwner: androidx.lifecycle.x_2,
    @JvmField val networkMonitor: v9.f0_2,
    @JvmField val viewModel: AuthViewModel,
    completion: ag.d_2?
) : cg.i_2(2, completion), lg.f_2 {

    /**
     * State-machine position: 0 before the first run and 1 once w0_2.l has been called; z throws
     * for any other value.
     */
    @JvmField var label = 0

    override fun n(first: Any?, second: Any?): Any? {
        return (v(second as ag.d_2, first) as LifecycleCollectJob).z(vf.b0_2.a)
    }

    override fun v(completion: ag.d_2, value: Any?): ag.d_2 {
        return LifecycleCollectJob(lifecycleOwner, networkMonitor, viewModel, completion)
    }

    override fun z(result: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(result)
        } else {
            androidx.leanback.transition.c_2.J(result)
            // Collects the session state only while the lifecycle is in the required state.
            val job = SessionCollectJob(networkMonitor, viewModel, null)
            // Set before the call so that, if it suspends, the resume takes the label 1 branch and
            // returns unit instead of starting a second job.
            label = 1
            if (androidx.lifecycle.w0_2.l(lifecycleOwner, job, this) === suspended) {
                return suspended
            }
        }
        return vf.b0_2.a
    }
}
