/*
 * Restores a saved player volume one frame after an idle controller is seen, then clears the saved
 * flag and logs the unmuted stage.
 */
package app.livetv

import androidx.compose.runtime.withFrameNanos
import androidx.media3.exoplayer.ExoPlayer

private suspend fun quickZapPlayerRestore(controller: PlaybackController2, player: ExoPlayer) {
    if (controller.state != null) return

    // Wait for the next frame before restoring the volume
    withFrameNanos { }

    // Checked again after the wait, because state or player may have changed.
    if (controller.state == null && controller.player === player && controller.volumeSaved) {
        val volume = controller.savedVolume
        (player as d5.i0_2).l0(volume)
        controller.volumeSaved = false
        controller.session?.logStage(PlaybackStage.VISIBLE_UNMUTED)
    }
}
