/*
 * Runs one of ten deferred actions on a single target object, choosing the branch by the integer
 * kind fixed at construction. The primary constructor accepts any kind with any target. The
 * secondary constructors fix the kind from the argument's type. Each branch casts target to the
 * type it needs, so a kind paired with the wrong target fails with ClassCastException only when
 * run is called. The task-queue branch drains its queue in a loop, and on failure it hands this
 * same runnable to the queue's executor before rethrowing.
 */
package app.concurrent

import androidx.compose.ui.platform.AndroidComposeView
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import refresh.Refresher
import resource.ReleasableResource

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchRunnable(kind: Int, target: Any) : Runnable {

    val kind: Int
    val target: Any

    companion object {
        private const val KIND_QUEUE_DISPATCH = 0
        private const val KIND_CACHE_REFRESH = 1
        private const val KIND_BILLING_RELEASE = 2
        private const val KIND_TASK_QUEUE = 3
        private const val KIND_LAYOUT_DISPATCH = 4
        private const val KIND_CONTINUATION = 5
        private const val KIND_CANCELLATION = 6
        private const val KIND_LINGER_SCHEDULE = 7
        private const val KIND_AUTH_SIGNOUT = 8
        private const val KIND_ERROR_BREADCRUMB = 9
    }

    init {
        this.kind = kind
        this.target = target
    }

    /**
     * These constructors set the kind from the argument type, and the two-argument form keeps only
     * q as the target.
     */
    constructor(q: yc.k_2) : this(KIND_CANCELLATION, q)
    constructor(q: yc.k_2, l: yc.l_2) : this(KIND_CONTINUATION, q)
    constructor(q: zb.m_2) : this(KIND_LINGER_SCHEDULE, q)
    constructor(q: zb.v_2) : this(KIND_ERROR_BREADCRUMB, q)

    override fun run() {
        when (kind) {
            KIND_QUEUE_DISPATCH -> {
                val q = target as DispatchQueue
                q.dispatch()
            }
            KIND_CACHE_REFRESH -> {
                val q = target as Refresher
                q.refresh(false)
            }
            KIND_BILLING_RELEASE -> {
                val q = target as ReleasableResource
                // The check and the release run under the shared class lock, so shouldRelease and
                // release(15) act as one step against other users of that lock.
                synchronized(ReleasableResource.lock) {
                    if (q.shouldRelease()) {
                        q.release(15)
                    }
                }
            }
            KIND_TASK_QUEUE -> {
                val q = target as vh.c_2
                while (true) {
                    // Each task is taken under q's monitor, and a null result ends the loop, so
                    // run returns once the queue is empty.
                    val task = synchronized(q) {
                        q.c()
                    } ?: break
                    val queue = task.c!!
                    // The log level is read for each task; startNs stays -1 when FINE is off, and
                    // both later log calls are skipped in that case.
                    val logging = vh.c_2.j.isLoggable(Level.FINE)
                    val startNs = if (logging) {
                        val now = System.nanoTime()
                        sb.e_2.h(task, queue, "starting")
                        now
                    } else -1L
                    try {
                        vh.c_2.a(q, task)
                    } catch (e: Throwable) {
                        try {
                            // Keep the queues serviced by another thread before rethrowing.
                            (q.a.q as ThreadPoolExecutor).execute(this)
                            // The finally block logs the failure duration before the exception
                            // leaves run, even if the resubmission itself throws.
                            throw e
                        } finally {
                            if (logging) {
                                sb.e_2.h(task, queue, "failed a run in " + sb.e_2.z(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (logging) {
                        sb.e_2.h(task, queue, "finished run in " + sb.e_2.z(System.nanoTime() - startNs))
                    }
                }
            }
            KIND_LAYOUT_DISPATCH -> {
                val q = target as AndroidComposeView
                // Removing pending posts of this runnable first stops a copy queued earlier from
                // repeating the resend.
                q.removeCallbacks(this)
                val lastEvent = q.z0 ?: return
                val isStylus = lastEvent.getToolType(0) == 3
                val action = lastEvent.actionMasked
                // Trace: with tool type 3, actions 10 and 1 are not resent; with any other tool
                // type, only action 1 is skipped.
                val resend = if (isStylus) action != 10 && action != 1 else action != 1
                if (resend) {
                    // Actions 7 and 9 are resent as type 7, and every other resent action uses
                    // type 2.
                    val type = if (action == 7 || action == 9) 7 else 2
                    q.z(lastEvent, type, q.A0, false)
                }
            }
            KIND_CONTINUATION -> {
                val q = target as yc.k_2
                // A yc.f_2 is unwrapped to its cause when that cause is an Exception; any failure
                // is passed to q.q through k, and the branch ends.
                val next: yc.l_2? = try {
                    ((q.s as la.n_2).p as Callable<*>).call() as yc.l_2?
                } catch (e: yc.f_2) {
                    val cause = e.cause
                    if (cause is Exception) {
                        (q.q as yc.l_2).k(cause)
                        return
                    } else {
                        (q.q as yc.l_2).k(e)
                        return
                    }
                } catch (e: Exception) {
                    (q.q as yc.l_2).k(e)
                    return
                }
                // A null result is reported through q.l as a NullPointerException instead of being
                // chained.
                if (next == null) {
                    q.l(NullPointerException("Continuation returned null"))
                } else {
                    // Otherwise q is handed to next with the shared executor yc.i_2.b, a new
                    // yc.k_2 is passed to next.b.n, and next.n() is called last.
                    val executor = yc.i_2.b
                    next.c(executor, q)
                    next.b(executor, q)
                    next.b.n(yc.k_2(executor, q as yc.b_2))
                    next.n()
                }
            }
            KIND_CANCELLATION -> {
                val q = target as yc.k_2
                // The call on q.q runs under q.s's monitor and is skipped when q.q is null.
                synchronized(q.s) {
                    (q.q as yc.b_2?)?.a()
                }
            }
            KIND_LINGER_SCHEDULE -> {
                val q = target as zb.m_2
                q.a()
            }
            KIND_AUTH_SIGNOUT -> {
                val q = (target as xd.b_2).p as zb.m_2
                val message = q.d.javaClass.name + " disconnecting because it was signed out."
                (q.d as com.google.android.gms.common.internal.a_2).e(message)
            }
            else -> {
                // This branch handles kind 9 and any unrecognized kind, so the target must be a
                // zb.v_2.
                val report = xb.a_2(4, null, null)
                (target as zb.v_2).j.C(report)
            }
        }
    }
}
