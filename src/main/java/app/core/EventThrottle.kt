/*
 * Rate-limits a refresh. A call starts one only when neither the timestamp in the shared
 * ThrottleState nor the last recorded attempt lies within 30 seconds of ElapsedClock(), and only
 * if it wins the running flag. The refresh is handed to the RedactionMapper in stateRef as a
 * SwitchTask carrying stateRef, which every call shares.
 */
package app.core

import android.os.SystemClock
import app.livetv.SwitchTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object EventThrottle {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its other children; work
     * runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val stateRef = androidx.lifecycle.d1_2(RedactionMapper(19), RuntimeValueProvider(0))

    fun setFlowsThrottled(taskName: Long? = null, expr: String, extra: String = "") {
        if (taskName != null) {
            SystemClock.elapsedRealtime()
        }
        val currentTime = ElapsedClock()
        val coroutineState = (stateRef.s as AtomicReference<*>).get() as ThrottleState
        val lastAttempt = stateRef.u as AtomicLong
        val lastAttemptTime = lastAttempt.get()
        // Start a refresh only when neither the last update nor the last attempt is within 30 seconds.
        val hasPendingWindow = coroutineState.nodes > 0L && currentTime - coroutineState.nodes < 30_000L
        // Long.MIN_VALUE counts as no attempt, and checking it first keeps the subtraction from
        // overflowing.
        val attemptWindow = lastAttemptTime != Long.MIN_VALUE && currentTime - lastAttemptTime < 30_000L
        if (!hasPendingWindow && !attemptWindow) {
            val running = stateRef.t as AtomicBoolean
            // compareAndSet lets only one caller through while the flag is set; this method clears
            // it only when the invoke throws.
            if (running.compareAndSet(false, true)) {
                // Recorded before the invoke, so a failed attempt still blocks retries for 30
                // seconds: an attempt at 10_000 that throws skips calls up to 39_999, and one at
                // 40_000 may try again.
                lastAttempt.set(currentTime)
                try {
                    (stateRef.q as RedactionMapper).invoke(SwitchTask(11, stateRef))
                } catch (e: Throwable) {
                    running.set(false)
                }
            }
        }
        if (coroutineState.nodes > 0L) {
            SystemClock.elapsedRealtime()
        }
        extra.isBlank()
        PerfLogSettings.level
    }
}
