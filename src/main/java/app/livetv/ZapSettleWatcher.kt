/*
 * Finishes a channel zap once its settle target time is reached. It reports readiness to the
 * tuning controller, refreshes the overlay, waits out the remaining time, and then checks that the
 * token is still current. Only then does it log the settle stage, call onSettled and resolve the
 * zap. Ready means the zap playback checks pass and no retry is running.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/** Waits for the zap to settle, then logs the settle time and finishes the zap. */
private suspend fun zapSettleWatcher(
    tuningController: LiveTvTuningController,
    sourcesReady: State<Boolean>,
    playerReady: State<Boolean>,
    overlayVisible: State<Boolean>,
    tuningOverlayVisible: State<Boolean>,
    tuningOverlaySettling: State<Boolean>,
    playbackRetryInProgress: State<Boolean>,
    zapStartedAt: Long,
    zapStartTimestampMs: State<Long?>,
    zapChannelNumberText: State<String?>,
    zapChannelLabelText: State<String?>,
    onSettled: () -> Unit,
    zapSettleToken: Long,
    zapSettleTargetUptimeMs: Long,
    zapDurationMs: Long,
    lastSettledZap: MutableLongState
) {
    val startedAt = zapSettleTargetUptimeMs
    val isReady = isZapPlaybackReady(sourcesReady, playerReady, overlayVisible, tuningOverlayVisible, tuningOverlaySettling) &&
        isRetryIdle(playbackRetryInProgress)
    // If the controller declines feedback for this token, nothing else runs.
    if (!tuningController.scheduleFeedback(zapSettleToken, isReady)) return
    updateOverlay(tuningController, zapStartTimestampMs, zapChannelNumberText, zapChannelLabelText, zapSettleToken)
    // Example: a target uptime of 10,500 ms with the clock at 10,200 ms waits 300 ms; a target
    // already past skips the wait.
    val remainingMs = startedAt - SystemClock.uptimeMillis()
    if (remainingMs > 0L) delay(remainingMs)
    // Both token checks keep a zap that a newer one has replaced from settling.
    if (tuningController.generation != zapSettleToken) return
    if (tuningController.state?.token != zapSettleToken) return
    if (zapDurationMs > 0L) {
        tuningController.stageLogger?.logStage(StageId.ZAP_SETTLED, durationMs = zapDurationMs.toInt())
    }
    onSettled()
    resolveZapSettle(tuningController, lastSettledZap, zapSettleToken, zapStartedAt)
}
