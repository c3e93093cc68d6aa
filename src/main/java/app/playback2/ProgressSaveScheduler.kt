package app.playback2

import com.zenvaria.tv.data.repository.CaseDispatchFunction
import com.zenvaria.tv.data.repository.ActionDispatcher
import app.details.MainThreadHandle
import java.util.concurrent.Executor

/**
 * ProgressSaveScheduler
 * Coalesces progress-save requests so that only one drain runs on the
 * worker executor at a time. While it runs, further requests only
 * overwrite the pending position and bump the request token.
 */
class ProgressSaveScheduler(val worker: Executor, val positionStore: CaseDispatchFunction, val positionProvider: ActionDispatcher, val resultDispatcher: CaseDispatchFunction, val mainThread: MainThreadHandle
) {
    companion object { val sharedLazy = lazy(LazyFactory(3)) }

    /**
     * Guards isInFlight, pendingPosition and pendingToken; all reads and writes of these happen
     * inside it.
     */
    val lock = Object()
    var isInFlight = false
    var pendingPosition: Int? = null
    var pendingToken = 0L

    fun drainPending() {
        while (true) {
            // Clearing isInFlight under the same lock as the empty check means a concurrent submit
            // either leaves its position to this loop or starts a new drain. No position is
            // stranded.
            val next: Pair<Int, Long>? = synchronized(lock) {
                val position = pendingPosition
                if (position == null) {
                    isInFlight = false
                    null
                } else {
                    pendingPosition = null
                    Pair(position, pendingToken)
                }
            }
            if (next == null) return
            val position: Int = next.first
            // This is the token at the time the position was taken. A later submit raises it, so
            // results can be matched to requests.
            val token: Long = next.second
            // Errors are swallowed so the loop keeps running and isInFlight is always reset.
            try { positionStore(position) }
            catch (e: Throwable) { }
            // A failure or a non-number yields -1, which skips the dispatch below.
            val resolved: Int = try { (positionProvider() as Number).toInt()
            }
            catch (e: Throwable) { -1
            }
            if (resolved >= 0) { try { resultDispatcher(ReportProgressAction(this, resolved, token))
                }
                catch (e: Throwable) { } } } }


    /**
     * Stores the latest position and starts a drain on the worker unless one
     * is already running; the drain runs inline when the worker rejects it.
     */
    fun submitPosition(position: Int) {
        val shouldStart = synchronized(lock) {
            pendingPosition = position
            pendingToken += 1L
            if (isInFlight) { false }
            else { isInFlight = true
                true
            }
        }
        if (shouldStart) {
            // If the executor rejects the task, draining inline keeps isInFlight from staying true
            // with no drain running.
            try { worker.execute { drainPending() } }
            catch (e: Throwable) { drainPending() }
        }
    }
}
