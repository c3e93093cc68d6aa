/*
 * Captures the inputs of one live TV source round and reduces them, through buildRoundState, to a
 * LiveTvSourceRoundObservation; only context, diagnostic, catchup, networkAvailable and
 * navigationOpen feed that observation, and the caller supplies foreground and userPaused.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig

internal data class LiveTvSourceRoundUiState(
    val context: LiveTvSourceRoundContext?,
    val channel: EnrichedChannel?,
    val diagnostic: PlaybackDiagnostic?,
    val catchup: Boolean,
    val networkAvailable: Boolean,
    val navigationOpen: Boolean,
    val config: PlaylistConfig,
    val snapshot: PlaybackSourceGroup?,
    val retainedSources: List<PlaybackSourceRetainer.RetainedSource>,
    val initialQuality: StreamQuality,
    val automaticSwitch: Boolean,
    val currentStreamUrl: String?
) {
    fun buildRoundState(
        foreground: Boolean,
        userPaused: Boolean
    ): LiveTvSourceRoundObservation {
        // Exhaustion counts only for live playback: a catch-up stream or a missing diagnostic
        // always reports terminalVisible = false.
        val outcome = diagnostic?.takeIf { it.sourceExhausted && !catchup }
        // Context, network and navigation flags pass through unchanged; terminalVisible is true
        // only for a live diagnostic with sourceExhausted set.
        return LiveTvSourceRoundObservation(
            context = context,
            terminalVisible = outcome != null,
            foreground = foreground,
            networkAvailable = networkAvailable,
            userPaused = userPaused,
            navigationOpen = navigationOpen
        )
    }
}
