/*
 * Holds mutable cause and timing fields for channel-switch diagnostics next to the switch
 * argument-check entry points.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer

internal class SwitchDiagnostics {
    var lastCause: String? = null
    var startedAtMillis: Long = 0L
    var deadlineMillis: Long = 0L
    var elapsedMillis: Long = 0L

    internal fun checkSwitchArgs(
        channelId: String?,
        recovery: PlaybackRecovery?,
        coordinator: StatusReportEntity,
        player: ExoPlayer,
        detail: String?,
        cause: String,
        action: String,
        facts: LiveTvPlayerLoadFacts?,
    ) = Unit

    /**
     * Forwards to checkSwitchArgs with "none" for detail, cause and action, for callers that have
     * no switch context.
     */
    internal fun checkSwitchArgsDefault(
        channelId: String?,
        recovery: PlaybackRecovery?,
        coordinator: StatusReportEntity,
        player: ExoPlayer,
        facts: LiveTvPlayerLoadFacts?,
    ) {
        checkSwitchArgs(channelId, recovery, coordinator, player, "none", "none", "none", facts)
    }
}
