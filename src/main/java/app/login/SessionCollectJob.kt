/*
 * Coroutine body that feeds networkMonitor.c into the view model. The flow is wrapped in
 * MappedFlow, and each value passes through a FlowCollectorAdapter around a LoginStateHandler
 * bound to viewModel. n copies the job through v with the given completion before running z.
 */
package app.login

import auth.FlowCollectorAdapter
import app.home.MappedFlow

class SessionCollectJob(
    @JvmField val networkMonitor: v9.f0_2,
    @JvmField val viewModel: AuthViewModel,
    completion: ag.d_2?
) : cg.i_2(2, completion), lg.f_2 {

    @JvmField var label = 0

    override fun n(first: Any?, second: Any?): Any? {
        return (v(second as ag.d_2, first) as SessionCollectJob).z(vf.b0_2.a)
    }

    override fun v(completion: ag.d_2, value: Any?): ag.d_2 {
        return SessionCollectJob(networkMonitor, viewModel, completion)
    }

    override fun z(result: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        val unit = vf.b0_2.a
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(result)
            return unit
        }
        androidx.leanback.transition.c_2.J(result)
        val sessionFlow = networkMonitor.c
        val mappedFlow = MappedFlow(sessionFlow, 9)
        val handler = LoginStateHandler(viewModel, 0)
        // Set before collecting, so a resume after suspension takes the label 1 branch and just
        // returns unit.
        label = 1
        val collected = mappedFlow.b(FlowCollectorAdapter(handler, 7), this)
        if (collected === suspended) {
            return suspended
        }
        return unit
    }
}
