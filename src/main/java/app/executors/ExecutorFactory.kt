/*
 * Looks up one of four Executor bindings from the container and wraps it in w0_2. The kind given
 * at construction picks the qualifier class, and the four shared companion instances fix kinds 0
 * to 3.
 */
package app.executors

import androidx.lifecycle.d1_2
import java.util.concurrent.Executor
import kd.d_2
import kd.q_2
import wg.w0_2

class ExecutorFactory(private val kind: Int) : d_2 {

    override fun e(container: d1_2): Any {
        return when (kind) {
            0 -> {
                // The cast assumes the container returns an Executor for this key; any other type
                // fails with ClassCastException.
                val executor = container.g(q_2(jd.a_2::class.java, Executor::class.java)) as Executor
                w0_2(executor)
            }
            1 -> {
                val executor = container.g(q_2(jd.c_2::class.java, Executor::class.java)) as Executor
                w0_2(executor)
            }
            2 -> {
                val executor = container.g(q_2(jd.b_2::class.java, Executor::class.java)) as Executor
                w0_2(executor)
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, so both UI (kind 3) and any
                // out-of-range value use the jd.d_2 qualifier.
                val executor = container.g(q_2(jd.d_2::class.java, Executor::class.java)) as Executor
                w0_2(executor)
            }
        }
    }

    companion object {
        @JvmField
        val BLOCKING = ExecutorFactory(0)

        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)

        @JvmField
        val BACKGROUND = ExecutorFactory(2)

        @JvmField
        val UI = ExecutorFactory(3)
    }
}
