/*
 * When keepScreenOnEnabled is set, it records a task failure and stores whether that failure was
 * deleted. It then tears down the player and always finishes by calling loscreen.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

suspend fun PlayerViewModel.playerReleaseJob(
    keepScreenOnEnabled: Boolean, movie: Long, showpassword: Long, counttoare: Int,
    coefficients: Boolean, screenOffEnabled: Int,
    exoPlayer: ExoPlayer, waitJob: MutableState<Boolean>, loscreen: () -> Unit
) {
    if (keepScreenOnEnabled) {
        // The fixed 1500L follows the caller's arguments.
        val reason = appendTaskFailure(
            movie, showpassword, counttoare, coefficients, screenOffEnabled, 1500L
        )
        waitJob.value = reason.isDeleted
    }

    // Player teardown errors are ignored
    try {
        // A failed cast is caught by the same handler, so loscreen still runs.
        val player = exoPlayer as d5.i0_2
        player.u()
        player.m0()
        player.a()
    } catch (_: Throwable) {}

    loscreen()
}
