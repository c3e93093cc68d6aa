package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Live TV's polling as RealtimeSyncManager reads it before its own poll: [lastPollAt] is the
 * SystemClock.elapsedRealtime of Live TV's last poll (0 while there has been none), and the manager
 * waits for it to move while Live TV is polling. Live TV counts as polling for [POLL_WINDOW_MS]
 * after a poll: the manager's longest wait for the next one (LIVE_TV_POLL_DEFERRAL_MS).
 */
object LiveTvPollGate {
    private const val POLL_WINDOW_MS = 90_000L

    val lastPollAt = MutableStateFlow(0L)

    /** True when no Live TV poll came in the [POLL_WINDOW_MS] before [now] (elapsedRealtime). */
    fun isIdle(now: Long): Boolean {
        val last = lastPollAt.value
        return last == 0L || now - last >= POLL_WINDOW_MS
    }
}
