/*
 * Responds to a playback error for one tune attempt, and does nothing unless the controller's tune
 * sequence still equals expectedId. An exhausted source clears the tune sequence at once. An
 * Error-severity diagnostic instead waits 800 ms, then clears the controller for the request only
 * if that request is still current, no group key is set and the player reports idle.
 */
package app.livetv

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class PlaybackErrorRetry(
    private val controller: PlaybackController2,
    private val expectedId: Long,
    private val error: PlaybackDiagnostic?,
    private val groupKey: String?,
    private val player: ExoPlayer
) {
    suspend operator fun invoke() {
        val statet = controller.getState() ?: return
        if (statet.tuneSequence != expectedId) return
        if (error?.sourceExhausted == true) {
            // State is read again so the copy starts from the latest state, and is written only if
            // the request token has not changed.
            controller.getState()?.takeIf {
                it.requestToken == statet.requestToken
            }?.let { current ->
                controller.setState(
                    current.copy(tuneSequence = null)
                )
            }
            return
        }
        if (error?.severity != AlertLevel.Error) return
        delay(800)
        controller.getState()?.takeIf {
            it.requestToken == statet.requestToken
        }?.let {
            if (groupKey != null ||
                (player as d5.i0_2).M() != Player.STATE_IDLE
            ) return
            controller.clearFor(statet.requestToken)
        }
    }
}
