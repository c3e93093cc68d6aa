/*
 * Coroutine body with one suspension point. On its first pass z checks flag and, only when it is
 * true, waits on wg.b0_2.j with 2000L and then clears it. A false flag returns unit at once.
 */
package app.login

import q0.u0_2

/** Sets [flag] back to false two seconds after it was raised. */
class ResetFlagAfterDelay(
    @JvmField val flag: u0_2,
    completion: ag.d_2?
) : cg.i_2(2, completion), lg.f_2 {

    @JvmField var label = 0

    override fun n(first: Any?, second: Any?): Any? {
        return (v(second as ag.d_2, first) as ResetFlagAfterDelay).z(vf.b0_2.a)
    }

    override fun v(completion: ag.d_2, value: Any?): ag.d_2 {
        return ResetFlagAfterDelay(flag, completion)
    }

    override fun z(result: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(result)
            val formatter = DateFormats.formatter
            flag.value = false
        } else {
            androidx.leanback.transition.c_2.J(result)
            val formatter = DateFormats.formatter
            if (flag.value as Boolean) {
                // Label 1 is set before the delay, so a suspended run resumes in the first branch,
                // which clears flag without checking it again.
                label = 1
                if (wg.b0_2.j(2000L, this) === suspended) {
                    return suspended
                }
                val formatterAfterDelay = DateFormats.formatter
                flag.value = false
            }
        }
        return vf.b0_2.a
    }
}
