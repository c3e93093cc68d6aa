/*
 * Routes three callback interfaces onto one wg.k_2 continuation: D handles a yc.l_2 task, F and t
 * handle a pi call's response or throwable, and j and u handle an rh call's response or
 * IOException. Each throwable on these paths is wrapped by c_2.l before it is passed to l. The
 * kind field matters only to the rh callbacks: 1 reduces the outcome to true or false, while 3 and
 * any other value pass the response on with a q9.i0_2 built from 0 or 2.
 */
package gh

import java.io.IOException

/**
 * Resumes [continuation] from a task completion, a typed call response or a raw HTTP call.
 * [kind] selects how raw HTTP results are delivered.
 */
class ContinuationCallback(
    val continuation: wg.k_2<Any?>,
    val kind: Int,
) : yc.c_2<Any?>, rh.k_2, pi.f_2<Any?> {

    override fun D(task: yc.l_2<Any?>) {
        val exception = task.e()
        if (exception == null) {
            // With no exception, the d flag decides between r(null) and passing the task's f()
            // result to l.
            if (task.d) {
                continuation.r(null)
                return
            }
            continuation.l(task.f())
            return
        }
        continuation.l(androidx.leanback.transition.c_2.l(exception))
    }

    override fun F(call: pi.c_2<Any?>, response: pi.p0_2<Any?>) {
        val successful = response.a.i()
        val continuation = this.continuation
        if (successful) {
            val body = response.b
            // A successful response with a null body becomes a KotlinNullPointerException naming
            // the called method, e.g. class Api and method load give "Response from Api.load was
            // null ...". The method comes from the pi.p_2 entry in call.j().e, and the !! throws
            // if that entry is absent.
            if (body == null) {
                val invocation = pi.p_2::class.java.cast(call.j().e.get(pi.p_2::class.java))!!
                val method = invocation.a
                val declaringClass = method.declaringClass
                val message = "Response from " + declaringClass.name + "." + method.name +
                    " was null but response body type was declared as non-null"
                continuation.l(androidx.leanback.transition.c_2.l(KotlinNullPointerException(message)))
                return
            }
            continuation.l(body)
            return
        }
        continuation.l(androidx.leanback.transition.c_2.l(pi.n_2(response)))
    }

    override fun j(call: rh.j, response: rh.l0) {
        when (kind) {
            1 -> {
                response.close()
                val continuation = this.continuation
                // true is passed only when c() holds; u applies the same check before passing
                // false.
                if (continuation.c()) {
                    continuation.l(true)
                }
            }
            3 -> {
                continuation.a(response, q9.i0_2(response, 0))
            }
            else -> {
                continuation.a(response, q9.i0_2(response, 2))
            }
        }
    }

    override fun t(call: pi.c_2<Any?>, throwable: Throwable) {
        val result = androidx.leanback.transition.c_2.l(throwable)
        continuation.l(result)
    }

    override fun u(call: rh.j, e: IOException) {
        when (kind) {
            1 -> {
                val continuation = this.continuation
                if (continuation.c()) {
                    continuation.l(false)
                }
            }
            3 -> {
                val continuation = this.continuation
                if (continuation.c()) {
                    continuation.l(androidx.leanback.transition.c_2.l(e))
                }
            }
            else -> {
                val continuation = this.continuation
                if (continuation.c()) {
                    continuation.l(androidx.leanback.transition.c_2.l(e))
                }
            }
        }
    }
}
