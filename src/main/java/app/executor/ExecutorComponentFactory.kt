package app.executor

import androidx.lifecycle.d1_2
import java.util.concurrent.Executor
import com.google.firebase.components.Qualified as q_2
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * index picks which qualifier class is looked up. Every value other than 0, 1 or 2 takes the last
 * branch.
 */
class ExecutorComponentFactory(private val index: Int) : com.google.firebase.components.ComponentFactory<Any> {

    override fun e(container: d1_2): Any {
        // The branches differ only in the qualifier class passed to Qualified. Each one passes the
        // resolved Executor to w0_2.
        return when (index) {
            0 -> {
                val executor: Executor = container.g(
                    q_2(com.google.firebase.annotations.concurrent.Background::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            1 -> {
                val executor: Executor = container.g(
                    q_2(com.google.firebase.annotations.concurrent.Lightweight::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            2 -> {
                val executor: Executor = container.g(
                    q_2(com.google.firebase.annotations.concurrent.Blocking::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
            else -> {
                val executor: Executor = container.g(
                    q_2(com.google.firebase.annotations.concurrent.UiThread::class.java, Executor::class.java)
                )
                w0_2(executor)
            }
        }
    }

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
