package app.startup

import android.os.SystemClock
import app.sync3.DeviceIdentityException
import app.sync3.DeviceIdentityStore
import app.sync3.IdentityFailure
import app.sync3.PrimeHubDeviceState
import app.sync3.WatchdogDecision
import app.sync3.WatchdogOutcome
import app.sync3.WatchdogRetryPolicy
import com.zenvaria.tv.MainActivity
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private const val NETWORK_WATCHDOG_TIMEOUT_MS = 30_000L
private const val NETWORK_WATCHDOG_MIN_WAIT_MS = 1_000L
private const val NETWORK_WATCHDOG_MAX_WAIT_MS = 10_000L

/**
 * Waits for the device identity to resolve, retrying as the retry policy decides. When the
 * wait ends without an unrecorded failure, the activity's update check is started if it is
 * still pending and the device state is ready.
 */
private suspend fun networkWatchdog(activity: MainActivity) {
    // decrementFailures() in the finally block runs on every exit, including cancellation.
    DeviceIdentityStore.NETWORK_WATCHDOG_FAILURES.update { it + 1 }
    var rescue = false
    try {
        val wasReady = DeviceIdentityStore.stateView.value == PrimeHubDeviceState.Ready
        val ensured = DeviceIdentityStore.ensureReady(activity)
        // True only if the state was Ready before the call and ensureReady returned true.
        val alreadyReady = wasReady && ensured
        if (!wasReady) {
            DeviceIdentityStore.status.value = PrimeHubDeviceState.Initializing
        }
        val startedAt = SystemClock.elapsedRealtime()
        val attempt = DeviceIdentityStore.attemptId
        var tries = 1

        while (true) {
            // Remaining budget clamped to 1–10 s. For example, 4 s elapsed gives 26 s, clamped to
            // 10 s, and 29.5 s elapsed gives 0.5 s, raised to 1 s.
            val remaining = (NETWORK_WATCHDOG_TIMEOUT_MS - (SystemClock.elapsedRealtime() - startedAt))
                .coerceIn(NETWORK_WATCHDOG_MIN_WAIT_MS, NETWORK_WATCHDOG_MAX_WAIT_MS)
            // A newer attempt that already reached Ready counts as resolved without waiting on the
            // job.
            val outcome = if (
                DeviceIdentityStore.attemptId != attempt &&
                DeviceIdentityStore.state.value == PrimeHubDeviceState.Ready
            ) {
                WatchdogOutcome.Resolved
            } else {
                try {
                    val job = DeviceIdentityStore.getIdentityJob(activity)
                    val payload = withTimeoutOrNull(remaining) { awaitResult(job) }
                    // A timeout gives null, which still counts as resolved if a newer attempt
                    // reached Ready meanwhile.
                    if (payload == null && !(
                            DeviceIdentityStore.attemptId != attempt &&
                                DeviceIdentityStore.state.value == PrimeHubDeviceState.Ready
                            )
                    ) {
                        WatchdogOutcome.TimedOut
                    } else {
                        WatchdogOutcome.Resolved
                    }
                } catch (failure: DeviceIdentityException) {
                    WatchdogOutcome.Failed(failure.reason)
                } catch (e: CancellationException) {
                    // Rethrows if this coroutine was cancelled. Otherwise the job's cancellation
                    // is treated as a retryable read/write failure.
                    coroutineContext.ensureActive()
                    WatchdogOutcome.Failed(IdentityFailure.READ_WRITE_FAILED)
                } catch (e: Exception) {
                    WatchdogOutcome.Failed(IdentityFailure.READ_WRITE_FAILED)
                }
            }
            coroutineContext.ensureActive()
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            val identityKnown = DeviceIdentityStore.hasCachedIdentity &&
                DeviceIdentityStore.state.value == PrimeHubDeviceState.Ready

            val decision = when (outcome) {
                WatchdogOutcome.Resolved -> WatchdogDecision.Done
                WatchdogOutcome.TimedOut ->
                    if (alreadyReady || identityKnown) {
                        WatchdogDecision.Skip
                    } else {
                        WatchdogRetryPolicy.next(tries, elapsed)
                    }
                is WatchdogOutcome.Failed ->
                    if (outcome.reason == IdentityFailure.READ_WRITE_FAILED) {
                        WatchdogRetryPolicy.next(tries, elapsed)
                    } else {
                        WatchdogDecision.GiveUp(outcome.reason)
                    }
            }

            when (decision) {
                WatchdogDecision.Done, WatchdogDecision.Skip -> {
                    // Lets the finally block start the update check.
                    rescue = true
                    return
                }
                is WatchdogDecision.GiveUp -> {
                    // The update check is allowed only when recordFailure returns false.
                    rescue = !DeviceIdentityStore.recordFailure(decision.failure, attempt, true)
                    return
                }
                is WatchdogDecision.RetryAfter -> {
                    delay(decision.delayMs)
                    tries++
                }
            }
        }
    } finally {
        DeviceIdentityStore.decrementFailures()
        // The state is checked again here because it may have changed since the loop ended.
        if (
            rescue && activity.needsRefresh && activity.forceRefresh &&
            DeviceIdentityStore.stateView.value == PrimeHubDeviceState.Ready
        ) {
            MainActivity.startUpdateCheck(activity)
        }
    }
}

/**
 * The activity's post-start task (MainActivityAction 0 launches it after AppStartupTask and
 * forceRefresh): the watchdog waits on the device identity, then starts the update check; beside
 * it SyncLauncher follows the identity state for as long as the activity lives (once ready, the
 * start-up sequence runs again if it stopped on the identity, as after a storage permission grant;
 * any other state cancels the start-up jobs). Nothing started SyncLauncher.
 */
internal class PostStartupTask(private val activity: MainActivity) {
    suspend operator fun invoke() = coroutineScope {
        launch { SyncLauncher(activity).invoke() }
        networkWatchdog(activity)
    }
}
