/*
 * Polls the player every 500 ms and publishes its duration, position and playing flag into the
 * action state. For a catchup program, the duration comes from the program's time span and the
 * position is shifted by the catchup anchor offset; otherwise the player's own values are used.
 * The loop never exits by itself and stops only when its coroutine is cancelled or a call throws.
 */
package app.livetv

import androidx.media3.common.C
import kotlinx.coroutines.delay

class PlaybackPositionUpdater(
    private val playbackState: LiveTvPlaybackEngineInput,
    private val positionState: LiveTvPlaybackEngineActions
) {
    suspend fun run() {
        while (true) {
            val player = playbackState.player
            var durationMs: Long? = player.duration
            // Non-positive or unset durations count as unknown, which later becomes 0.
            if (durationMs <= 0L || durationMs == C.TIME_UNSET) {
                durationMs = null
            }
            
            val playingCatchup = playbackState.playingCatchupProgram
            val finalDurationMs: Long = when {
                playingCatchup != null -> {
                    // The catchup span wins over the player duration and is clamped at 0; e.g.
                    // start 10000 and end 13600 give 3600.
                    val durationFromProgram = playingCatchup.endTimeMs() - playingCatchup.startTimeMs()
                    if (durationFromProgram < 0L) 0L else durationFromProgram
                }
                durationMs != null -> durationMs
                else -> 0L
            }
            
            // E.g. a player position of 2000 with an anchor offset of 60000 during catchup yields
            // 62000.
            val anchorOffset = if (playingCatchup != null) playbackState.catchupUrlAnchorOffsetMs else 0L
            val currentPosition = player.currentPosition + anchorOffset
            
            var finalPositionMs = if (currentPosition < 0L) 0L else currentPosition
            // The upper clamp applies only when a duration is known, so with duration 0 the
            // position is only kept non-negative.
            if (finalDurationMs > 0L && finalPositionMs > finalDurationMs) {
                finalPositionMs = finalDurationMs
            }
            
            positionState.playerDurationMs.value = finalDurationMs
            positionState.playerPositionMs.value = finalPositionMs
            positionState.playerIsPlaying.value = player.isPlaying
            
            delay(500L)
        }
    }
}
