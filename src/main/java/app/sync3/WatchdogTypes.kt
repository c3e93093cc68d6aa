package app.sync3

/**
 * The device-identity failure under the name NetworkWatchdog gives it: the same [FailureReason]
 * (DeviceIdentityException.reason is caught into it, READ_WRITE_FAILED is the retryable one).
 */
typealias IdentityFailure = FailureReason

/**
 * The device-identity states under the names NetworkWatchdog compares and sets them by: the
 * [LaunchState] values DeviceIdentityStore publishes.
 */
object PrimeHubDeviceState {
    /** The device key is resolved ([LaunchState.READY]). */
    val Ready: LaunchState
        get() = LaunchState.READY

    /** The device key is being resolved ([LaunchState.LOADING]). */
    val Initializing: LaunchState
        get() = LaunchState.LOADING
}

/** How one wait of NetworkWatchdog on the identity job ended. */
sealed interface WatchdogOutcome {
    /** The identity resolved (or a newer attempt reached Ready meanwhile). */
    data object Resolved : WatchdogOutcome

    /** The wait's budget ran out first. */
    data object TimedOut : WatchdogOutcome

    /** The identity job failed for [reason]. */
    data class Failed(val reason: IdentityFailure) : WatchdogOutcome
}

/** What NetworkWatchdog does after a wait. */
sealed interface WatchdogDecision {
    /** The identity resolved: stop and let the update check start. */
    data object Done : WatchdogDecision

    /** The identity is already known: stop waiting, the update check may start. */
    data object Skip : WatchdogDecision

    /** Stop and record [failure]. */
    data class GiveUp(val failure: IdentityFailure) : WatchdogDecision

    /** Wait [delayMs] and try again. */
    data class RetryAfter(val delayMs: Long) : WatchdogDecision
}

/**
 * When NetworkWatchdog retries a timed-out or READ_WRITE_FAILED wait. Nothing in the tree gives the
 * schedule; written from the watchdog's own bounds: the whole wait has a 30 s budget and each wait
 * lasts 1-10 s, so retries back off 1 s, 2 s, 4 s ... up to 10 s and the watchdog gives up with
 * READ_WRITE_FAILED once the budget is spent.
 */
object WatchdogRetryPolicy {
    private const val BUDGET_MS = 30_000L
    private const val FIRST_DELAY_MS = 1_000L
    private const val MAX_DELAY_MS = 10_000L

    /** The decision after [tries] waits and [elapsedMs] since the watchdog began. */
    fun next(tries: Int, elapsedMs: Long): WatchdogDecision {
        if (elapsedMs >= BUDGET_MS) {
            return WatchdogDecision.GiveUp(IdentityFailure.READ_WRITE_FAILED)
        }
        val backoff = FIRST_DELAY_MS shl (tries - 1).coerceIn(0, 4)
        val delayMs = minOf(backoff, MAX_DELAY_MS, BUDGET_MS - elapsedMs)
        return WatchdogDecision.RetryAfter(delayMs)
    }
}
