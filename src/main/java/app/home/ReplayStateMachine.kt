package app.home

import io.sentry.android.replay.ReplayState as n_2
import io.sentry.android.replay.ReplayState.CLOSED
import io.sentry.android.replay.ReplayState.INITIAL
import io.sentry.android.replay.ReplayState.PAUSED
import io.sentry.android.replay.ReplayState.RESUMED
import io.sentry.android.replay.ReplayState.STARTED
import io.sentry.android.replay.ReplayState.STOPPED

internal class ReplayStateMachine {
    /**
     * Must be set before canTransitionTo; reading it earlier throws.
     */
    @Volatile lateinit var state: n_2

    /**
     * CLOSED is terminal and reachable from every other state; RESUMED comes only from PAUSED,
     * STARTED only from INITIAL or STOPPED.
     */
    fun canTransitionTo(newState: n_2): Boolean = when (state) { INITIAL -> newState == STARTED || newState == CLOSED; STARTED -> newState == PAUSED || newState == STOPPED || newState == CLOSED; RESUMED -> newState == PAUSED || newState == STOPPED || newState == CLOSED; PAUSED -> newState == RESUMED || newState == STOPPED || newState == CLOSED; STOPPED -> newState == STARTED || newState == CLOSED; CLOSED -> false }
}
