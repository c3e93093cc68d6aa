/*
 * Holds a volatile replay state and checks the allowed transitions, where CLOSED is terminal and
 * every other state may move to CLOSED.
 */
package app.home

import io.sentry.android.replay.n_2
import io.sentry.android.replay.n_2.CLOSED
import io.sentry.android.replay.n_2.INITIAL
import io.sentry.android.replay.n_2.PAUSED
import io.sentry.android.replay.n_2.RESUMED
import io.sentry.android.replay.n_2.STARTED
import io.sentry.android.replay.n_2.STOPPED

internal class ReplayStateMachine {
    /**
     * Must be set before canTransitionTo is called; an unset property throws.
     */
    @Volatile lateinit var state: n_2

    /**
     * Only checks and never assigns, so PAUSED to RESUMED passes while STARTED to RESUMED fails.
     */
    fun canTransitionTo(newState: n_2): Boolean = when (state) { INITIAL -> newState == STARTED || newState == CLOSED; STARTED -> newState == PAUSED || newState == STOPPED || newState == CLOSED; RESUMED -> newState == PAUSED || newState == STOPPED || newState == CLOSED; PAUSED -> newState == RESUMED || newState == STOPPED || newState == CLOSED; STOPPED -> newState == STARTED || newState == CLOSED; CLOSED -> false }
}
