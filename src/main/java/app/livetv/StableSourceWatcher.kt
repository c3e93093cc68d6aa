/*
 * Sets the confirmed flag once the request in the snapshot is still current after one frame.
 * Turning off waiting, or a snapshot without a request token, resets the flag to false.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

internal object StableSourceWatcher {
    suspend fun run(
        snapshot: LiveTvTuningFeedback?,
        waitForStable: Boolean,
        checker: PlaybackController2,
        confirmed: MutableState<Boolean>
    ) {
        val token = snapshot?.requestToken
        if (!waitForStable || token == null) {
            confirmed.value = false
            return
        }
        // A flag already confirmed stays set, with no further checks.
        if (confirmed.value) {
            return
        }
        if (!checker.isStillCurrent(token)) { return }
        // Wait for the next frame before confirming the source is still the current one.
        withFrameNanos { }
        val current = checker.getState()
        // If a newer request replaced the token during the frame wait, the flag stays false.
        if (current?.requestToken == token) {
            confirmed.value = true
        }
    }
}
