package app.playback2

import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicBoolean
import p9.AppSettings
import q0.KeyEventSource
import q0.MutableLongState
import q0.MutableState2

/**
 * Reads position and duration from the progress sample, or from the player
 * when there is none, reports them to the ViewModel and stores the flag it
 * returns. Does nothing while updating, loading, cancelled, or when neither
 * playing nor a sample is available.
 */
class PlaybackProgressUpdater(
    val cancelled: AtomicBoolean,
    val stateRepo: KeyEventSource,
    val viewModel: PlayerViewModel,
    val trackSelector: AppSettings,
    val progressFlow: MutableState2,
    val durationState: MutableLongState,
    val positionState: MutableLongState,
    val isUpdating: MutableState2,
    val isLoading: MutableState2,
    val isPlaying: MutableState2,
    val player: ExoPlayer
) {
    /**
     * The sample's first value is the position and its second is the duration.
     */
    suspend fun update() {
        val sample = PlaybackUtils.buildProgressInfo(this.trackSelector, this.progressFlow, this.durationState, this.positionState)
        // Each player read below falls back to a default when it throws, so one failing call does
        // not abort the update.
        if (!(this.isUpdating.value as Boolean) && !(this.isLoading.value as Boolean) && !this.cancelled.get() && (PlaybackUtils.getBooleanValue(this.isPlaying) || sample != null)) {
            // -9223372036854775807L marks an unknown duration.
            val durationCandidate: Long = if (sample != null) (sample.second as Number).toLong() else runCatching {
                (this.player as d5.i0_2).J().takeIf { d -> d > 0L && d != -9223372036854775807L } ?: 0L
            }.getOrDefault(0L)
            // Negative player positions are clamped to 0.
            val positionCandidate: Long = if (sample != null) (sample.first as Number).toLong() else runCatching {
                val position = (this.player as d5.i0_2).E()
                if (position < 0L) 0L else position
            }.getOrDefault(0L)

            // Example: position 30000 with duration 120000 gives 25. A position past the duration
            // is capped at 100, and an unknown duration gives 0.
            val percent = if (durationCandidate > 0L) (positionCandidate.toDouble() / durationCandidate * 100.0).toInt().coerceIn(0, 100) else 0
            // When these reads fail, playbackState defaults to 1 and playWhenReady to false.
            val playbackState: Int = runCatching { (this.player as d5.i0_2).M() }.getOrDefault(1)
            val playWhenReady: Boolean = runCatching { (this.player as t4.f_2).j() }.getOrDefault(false)

            runCatching { (this.player as t4.f_2).k() }

            val watchdogTimeoutMs = this.viewModel.awaitWithTimeout(positionCandidate, durationCandidate, percent, playWhenReady, playbackState, 1000L)
            this.isUpdating.value = watchdogTimeoutMs.isUpdating
        }
    }
}
