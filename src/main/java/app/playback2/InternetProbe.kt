/*
 * Runs the connectivity check from TimeoutConfig.fetchInBackground, stores whether it succeeded in
 * reachableState, stamps lastProbeTime, and passes the result with the current network value to
 * Redactor.redactMessage.
 */
package app.playback2

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.core.Redactor

/**
 * Runs a connectivity probe, publishes the result through [reachableState] and logs it.
 */
internal suspend fun InternetProbe(
    reachableState: MutableState<Boolean>,
    lastProbeTime: MutableLongState,
    networkState: MutableState<String?>
) {
    val reachable = TimeoutConfig.fetchInBackground()
    reachableState.value = reachable
    // The elapsedRealtime clock keeps counting in deep sleep and ignores wall-clock changes, so it
    // suits interval checks.
    lastProbeTime.longValue = SystemClock.elapsedRealtime()
    Redactor.redactMessage("internet_probe reachable=$reachable network=${networkState.value}")
}
