/*
 * Clears focus, then keeps trying to focus one requester after staged delays, a frame apart, until
 * the shared state holds the matched id or six tries have run.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import java.util.Objects
import kotlinx.coroutines.delay

/**
 * Clears focus and focuses [setProbeResult]. Then, after each step delay, requests focus on [s]
 * again. Stops as soon as [surface] holds [matchId].
 */
internal suspend fun ProbeLoopJob(
    s: FocusRequester?,
    owner: UserId?,
    probeEventAddr: String?,
    matchId: String?,
    player: FocusManager,
    surface: MutableState<String?>,
    setProbeResult: FocusRequester,
) {
    // Returns without touching focus when the owner, the probe address or the requester is
    // missing, or when the state already matches.
    if (owner == null || probeEventAddr == null) return
    val probe = s ?: return
    if (surface.value == matchId) return
    withFrameNanos { }
    player.clearFocus(force = true)
    runCatching { setProbeResult.requestFocus() }
    // Reads six entries of ProbeLoop.stepDelaysMs, and a zero entry retries on the next frame.
    for (i in 0 until 6) {
        val delayMs = ProbeLoop.stepDelaysMs[i]
        if (delayMs > 0) delay(delayMs)
        withFrameNanos { }
        if (surface.value == matchId) return
        runCatching { probe.requestFocus() }
        withFrameNanos { }
        if (surface.value == matchId) return
    }
    Objects.toString(owner)
}
