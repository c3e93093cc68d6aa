/*
 * Watches an ExoPlayer while a source switch or recovery request is active and measures how long
 * playback keeps advancing without a break. Each sample is taken 50 ms apart, or 250 ms apart once
 * the first callback has fired, and compares rendered frame counts or position against a baseline
 * set when the window opened. Sustained progress of 150 ms fires onStallRecovery once. Progress of
 * 5000 ms ends the watcher through onRecoveryEligibility, but only when the recovery tracker
 * matches the source and generation and its cooldown has passed.
 */
package app.livetv

import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/**
 * Polls the player while the current source is being switched to or recovered and reports
 * sustained progress of rendered frames or playback position.
 */
internal suspend fun PlaybackStallWatcher(
    currentPhysicalSourceId: String?,
    switching: Boolean,
    hasActiveRecoveryRequest: Boolean,
    recoveryExhausted: Boolean,
    player: ExoPlayer,
    onStallRecovery: (String, Long) -> Unit,
    playbackGeneration: Long,
    recoveryTracker: PlaybackRecovery,
    onRecoveryEligibility: (String, Long) -> Unit,
) {
    val physicalId = currentPhysicalSourceId ?: return
    // Nothing is watched unless a switch or recovery request is under way and recovery is not
    // exhausted.
    if ((!switching && !hasActiveRecoveryRequest) || recoveryExhausted) return
    var baselinePosition = 0L
    // -1 marks that the player has no video decoder counters, so position is used instead.
    var baselineRenderedFrames = -1
    var lastPosition = 0L
    var lastRenderedFrames = -1
    var lastProgressTime = 0L
    var currentStallStart: Long? = null
    var positionRecoveryStarted = false
    while (true) {
        if (player.playbackState == Player.STATE_IDLE) return
        if (player.playbackState != Player.STATE_READY ||
            !player.playWhenReady ||
            !player.isPlaying
        ) {
            // Clearing the window start makes the next playing sample set a fresh baseline.
            currentStallStart = null
            delay(250)
            continue
        }
        val now = SystemClock.elapsedRealtime()
        val position = player.currentPosition
        val renderedFrames = player.videoDecoderCounters?.renderedOutputBufferCount ?: -1
        val stallStart = currentStallStart
        var stallDuration = 0L
        if (stallStart == null) {
            currentStallStart = now
            baselinePosition = position
            baselineRenderedFrames = renderedFrames
            lastPosition = position
            lastRenderedFrames = renderedFrames
            lastProgressTime = now
        } else {
            // Rendered frames are tracked unless a recovery request is active or no counters exist.
            if (!hasActiveRecoveryRequest && renderedFrames >= 0) {
                if (renderedFrames > lastRenderedFrames) {
                    lastProgressTime = now
                }
            } else if (position > lastPosition) {
                lastProgressTime = now
            }
            lastPosition = position
            lastRenderedFrames = renderedFrames
            // A gap of more than 750 ms without progress restarts the window; for example, with
            // last progress at 2000 and a sample at 2800, the next sample rebaselines.
            if (now - lastProgressTime > 750L) {
                currentStallStart = null
            } else if (
                if (!hasActiveRecoveryRequest && renderedFrames >= 0) {
                    renderedFrames > baselineRenderedFrames
                } else {
                    position > baselinePosition
                }
            ) {
                // For example, a window opened at 1000 with frames rising past the baseline gives
                // 150 at 1150, which triggers onStallRecovery.
                stallDuration = (now - stallStart).coerceAtLeast(0L)
            }
        }
        if (!positionRecoveryStarted && stallDuration >= 150L) {
            positionRecoveryStarted = true
            onStallRecovery(physicalId, playbackGeneration)
        }
        if (stallDuration >= 5000L) {
            val nowMs = SystemClock.elapsedRealtime()
            val retryAt = recoveryTracker.retryAt
            // The tracker must be waiting on this same source and playback generation, with
            // retryAt at least cooldownMs in the past.
            if (retryAt != null && physicalId == recoveryTracker.source &&
                playbackGeneration == recoveryTracker.generation &&
                stallDuration >= 5000L &&
                nowMs - retryAt >= recoveryTracker.cooldownMs
            ) {
                // The tracker state is reset before eligibility is reported, and the watcher then
                // stops.
                recoveryTracker.lastSource = physicalId
                recoveryTracker.windowStart = nowMs
                recoveryTracker.suppressed = false
                recoveryTracker.exhausted = false
                recoveryTracker.lastFailures.remove(physicalId)
                recoveryTracker.startupAt = null
                onRecoveryEligibility(physicalId, playbackGeneration)
                return
            }
        }
        delay(if (positionRecoveryStarted) 250L else 50L)
    }
}
