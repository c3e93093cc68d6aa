/*
 * A suspend block that shows the loading state for a fixed 5.2 s when three conditions hold: auto
 * start is allowed, no playback is active and no retry is awaited. It also needs a URL to be set.
 * It records the start time, then clears loading and any error banner.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class StartupRecoveryCoroutine(
    private val channelState: MutableState<EnrichedChannel?>,
    private val pendingState: MutableState<String?>,
    private val streamState: MutableState<String?>,
    private val urlState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val startTimeHolder: MutableLongState,
    private val errorState: MutableState<Banner?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All three checks read the shared states once at launch; nothing is rechecked after the
        // delay.
        if (canAutoStart(channelState) && !hasActivePlayback(pendingState) && !isAwaitingRetry(streamState)) {
            if (urlState.value != null) {
                loadingState.value = true
                // uptimeMillis excludes deep sleep, so this start time is comparable only with
                // other uptime readings.
                startTimeHolder.longValue = SystemClock.uptimeMillis()
                // Keep the loading state for a fixed period before clearing it.
                delay(5200L)
                loadingState.value = false
                // The banner is cleared even if it was set during the delay.
                errorState.value = null
            }
        }
    }
}
