/*
 * Holds at most one round plan in Compose state and decides whether that plan should run now.
 * updateTimestamp moves the plan's due time only when its token matches the expected plan, and it
 * clears pending. evaluateState returns CANCELLED while the token differs or an update is pending.
 * It also cancels, and drops the plan, when the context, the terminal or foreground checks fail.
 * Otherwise it reports READY or WAITING.
 */
package app.livetv

import androidx.compose.runtime.mutableStateOf

class CatchupWindowTracker {
    val nowProvider: () -> Unit = {}
    val current = mutableStateOf<LiveTvSourceRoundPlan?>(null)
    var timestamp: Long = 0L
    var pending: Boolean=false

    fun updateTimestamp(expected: LiveTvSourceRoundPlan, elapsedRealtimeMs: Long) {
        val current = getCurrent()?.takeIf { it.token == expected.token } ?: return
        pending = false
        this.current.value =
            LiveTvSourceRoundPlan(current.token,current.context,elapsedRealtimeMs,current.automatic)
    }

    fun getCurrent() = current.value

    fun evaluateState(
        expected: LiveTvSourceRoundPlan,
        observation: LiveTvSourceRoundObservation,
        now: Long
    ): LiveTvSourceRoundResult {
        // Under these conditions it cancels without clearing the stored plan.
        if (getCurrent()?.token != expected.token || pending)
            return LiveTvSourceRoundResult.CANCELLED
        if (observation.context != expected.context
            || !observation.terminalVisible
            || observation.foreground
        ) {
            current.value = null
            pending = false
            return LiveTvSourceRoundResult.CANCELLED
        }
        // Every condition must hold for READY. If the due time has passed but userPaused is true,
        // the result stays WAITING and the plan is kept.
        return if (now >= requireNotNull(getCurrent()).dueAtElapsedMs
            && observation.networkAvailable
            && observation.navigationOpen
            && !observation.userPaused
        ) {
            LiveTvSourceRoundResult.READY
        } else {
            LiveTvSourceRoundResult.WAITING
        }
    }
}
