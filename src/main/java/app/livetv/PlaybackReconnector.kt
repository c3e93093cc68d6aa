/*
 * Runs one delayed reconnect attempt after a live source fails. After the retry delay it takes a
 * fresh request snapshot from the controller and stops the player only if that snapshot still
 * matches this attempt exactly. In every other case it clears the matching status, records
 * telemetry, and tells the coordinator the source has recovered.
 */
package app.livetv

import androidx.media3.common.Player
import app.media.i0_2
import kotlinx.coroutines.delay
import t4.f_2

internal class PlaybackReconnector(
    private val session: ProgressDelay,
    private val allowRetry: Boolean,
    private val controller: PlaybackRecovery2,
    private val failure: LiveTvSourceFailure,
    private val runtime: LiveTvRecoveryRuntimeState,
    private val target: EnrichedChannel,
    private val streamUrl: String
) {
    suspend fun reconnect() {
        // The wait comes before the snapshot is read, so any generation change, source switch,
        // pause or network loss during the delay makes the attempt stand down.
        delay(retryDelayMillis(4, (session as ProgressDelayImpl).config, allowRetry))

        val snapshot = controller.currentRequest()
        val player = controller.player
        // The alternate flag cancels the stop. For RemoteStartup it is set only when the player is
        // ready, playing and has at least 500 ms buffered ahead. Any cause other than the two
        // listed never sets it.
        val alternate = when (failure.cause) {
            FailureCause.NoHealthySource -> controller.buildInfo(snapshot).useAlternate
            FailureCause.RemoteStartup -> {
                player.playbackState == Player.STATE_READY &&
                        player.isPlaying &&
                        snapshot.bufferedAheadMs >= 500L
            }

            else -> false
        }
        // All of these must hold: the same generation, the same source id, the pending reason
        // equal to this stream URL, foreground, network available, not paused by the user, and no
        // alternate.
        if (snapshot.generation == runtime.generation &&
            snapshot.current?.source?.id == target.source.id &&
            snapshot.pendingReason == streamUrl &&
            snapshot.foreground &&
            snapshot.networkAvailable &&
            !snapshot.userPaused &&
            !alternate) {
            // Any Throwable, including a failed cast, counts as not stopped and leads to the error
            // alert below.
            val stopped = try {
                (player as i0_2).m0()
                (player as f_2).a()
                true
            } catch (e: Throwable) {
                false
            }

            if (stopped) {
                controller.recoveryHandler.recordSuccess()
            } else {
                // On failure the status is cleared and the coordinator is notified before the
                // alert is posted, marked as source exhausted.
                controller.setStatus(null)
                controller.coordinator.onSourceRecovered(runtime.generation, target.source.id)
                controller.alerts.post(
                    PlaybackDiagnostic(
                        title = "Não foi possível reconectar",
                        detail = "A sessão anterior não foi encerrada. Tente novamente.",
                        severity = AlertLevel.Error,
                        sourceExhausted = true
                    )
                )
            }
            return
        }

        // The status is cleared only when it still belongs to this attempt, so a newer
        // generation's status is left alone.
        if (snapshot.generation == runtime.generation && snapshot.pendingReason == streamUrl) {
            controller.setStatus(null)
        }
        controller.telemetry.apply {
            if (alternate) {
                recordRetry(streamUrl, rapid = true)
            }
            // When the attempt was skipped because of background, no network or a user pause, the
            // current telemetry entry is marked health-neutral.
            if (!snapshot.foreground || !snapshot.networkAvailable || snapshot.userPaused) {
                current?.healthNeutral = true
            }
        }
        controller.coordinator.onSourceRecovered(runtime.generation, target.source.id)
    }
}
