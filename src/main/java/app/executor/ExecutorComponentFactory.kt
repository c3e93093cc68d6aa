/*
 * Builds a w0_2 around an Executor fetched from the container, using a q_2 key that pairs one of
 * four jd qualifier classes with Executor. The constructor index picks the qualifier, and the
 * companion holds one shared instance for each index.
 */
package app.executor

import androidx.lifecycle.d1_2
import java.util.concurrent.Executor
import kd.q_2
import wg.w0_2

class ExecutorComponentFactory(private val index: Int) : kd.d_2<Any> {

    /**
     * Index 0 uses jd.a_2, 1 uses jd.c_2 and 2 uses jd.b_2, so the order is not alphabetical. Any
     * other index, including negative ones, falls to jd.d_2.
     */
    override fun e(container: d1_2): Any {
        return when (index) {
            0 -> {
                val executor: Executor = container.g(
                    q_2(jd.a_2::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            1 -> {
                val executor: Executor = container.g(
                    q_2(jd.c_2::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            2 -> {
                val executor: Executor = container.g(
                    q_2(jd.b_2::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            else -> {
                val executor: Executor = container.g(
                    q_2(jd.d_2::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
        }
    }

    /**
     * Holds four shared factories for indices 0 to 3, so callers can reuse them instead of
     * constructing new ones.
     */
    companion object {

        @JvmField
        val backgroundExecutorFactory: ExecutorComponentFactory = ExecutorComponentFactory(0)

        @JvmField
        val blockingExecutorFactory: ExecutorComponentFactory = ExecutorComponentFactory(1)

        @JvmField
        val lightweightExecutorFactory: ExecutorComponentFactory = ExecutorComponentFactory(2)

        @JvmField
        val uiExecutorFactory: ExecutorComponentFactory = ExecutorComponentFactory(3)
    }
}
